package resumekit;

import java.util.List;

import kotlin.Pair;
import kotlin.collections.CollectionsKt;

/** A résumé: the header fields, an optional photo file and the sections in order. */
public final class Resume {
    /** The sections every résumé has, as (key, title). */
    public static final List DEFAULT_SECTIONS = CollectionsKt.listOf(new Pair("edu", "教育经历"), new Pair("work", "工作经历"),
            new Pair("project", "项目经验"), new Pair("skill", "专业技能"), new Pair("about", "自我评价"));

    public String name;
    public String title;
    public String phone;
    public String email;
    public String city;
    public String photoPath;
    public final List sections;
    public boolean showPhoto;

    public Resume(String name, String title, String phone, String email, String city, String photoPath, List sections, boolean showPhoto) {
        this.name = name;
        this.title = title;
        this.phone = phone;
        this.email = email;
        this.city = city;
        this.photoPath = photoPath;
        this.sections = sections;
        this.showPhoto = showPhoto;
    }
}
