package ranking;

/** One board of SponsorListActivity: its key, chip label, header title and subtitle, and whether it shows the support button and podium. */
public final class RankingTab {
    public final String key, label, title, subtitle;
    public final boolean showsSupport;

    public RankingTab(String key, String label, String title, String subtitle, boolean showsSupport) {
        this.key = key;
        this.label = label;
        this.title = title;
        this.subtitle = subtitle;
        this.showsSupport = showsSupport;
    }
}
