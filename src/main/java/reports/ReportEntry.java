package reports;

/** One report as /report/list gives it: the reported user, type, remark, and once handled its status and handler. */
public final class ReportEntry {
    public long id, userId;
    public String type, nickname, createdAt, remark, handler, status;
}
