package wage;

/** The wage tool's settings from the cloud: monthly salary, working days a month, shift times "HH:mm". */
public final class WorkConfig {
    public double salary;
    public int days = 22;
    public String shiftStart = "09:00";
    public String shiftEnd = "18:00";
}
