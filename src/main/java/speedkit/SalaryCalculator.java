package speedkit;

/** One saved speed test (the name is the decompiled one): type, time, speeds in Mbps and latency in ms. */
public final class SalaryCalculator {
    public final String typeName;
    public final String typeDetail;
    public final long timestamp;
    public final Double downloadSpeed;
    public final Double uploadSpeed;
    public final Double latencyMs;

    public SalaryCalculator(String typeName, String typeDetail, long timestamp, Double downloadSpeed, Double uploadSpeed, Double latencyMs) {
        this.typeName = typeName;
        this.typeDetail = typeDetail;
        this.timestamp = timestamp;
        this.downloadSpeed = downloadSpeed;
        this.uploadSpeed = uploadSpeed;
        this.latencyMs = latencyMs;
    }
}
