package passwords;

/** What the password manager's edit dialog holds: the entry's fields and its icon address. */
public final class PasswordFormData {
    public final String name, account, password, category, note, iconUrl;

    public PasswordFormData(String name, String account, String password, String category, String note, String iconUrl) {
        this.name = name;
        this.account = account;
        this.password = password;
        this.category = category;
        this.note = note;
        this.iconUrl = iconUrl;
    }
}
