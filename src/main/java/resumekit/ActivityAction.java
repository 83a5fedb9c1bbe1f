package resumekit;

import com.dorvitra.master.ui.tools.resumemaker.ResumeMakerActivity;

import kotlin.jvm.functions.Function0;

/** ResumeMakerActivity's actions: 2 makes the info page, 3 the template page; 4 back, 5 preview. */
public final class ActivityAction implements Function0 {
    private final ResumeMakerActivity a;
    private final int n;

    public ActivityAction(ResumeMakerActivity a, int n) {
        this.a = a;
        this.n = n;
    }

    @Override
    public Object invoke() {
        switch (n) {
            case 2:
                return new PreviewPage(a);
            case 3:
                return new EditorPage(a);
            case 4:
                a.finish();
                break;
            case 5:
                a.preview();
                break;
        }
        return null;
    }
}
