/*
 * Holds one row of the box-office ranking. Every value is kept as the string it was given, with no
 * parsing or formatting.
 */
package boxoffice;

/** One box-office ranking row of MovieBoxOfficeActivity. */
public final class MovieItem {
    public final String name;
    public final String info;
    public final String boxOffice;
    public final String boxRate;
    public final String showRate;
    public final String avgSeat;

    public MovieItem(String name, String info, String boxOffice, String boxRate, String showRate, String avgSeat) {
        this.name = name;
        this.info = info;
        this.boxOffice = boxOffice;
        this.boxRate = boxRate;
        this.showRate = showRate;
        this.avgSeat = avgSeat;
    }
}
