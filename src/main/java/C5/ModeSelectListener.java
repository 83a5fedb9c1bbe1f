package C5;

import com.dorvitra.master.ui.tools.exam.ExamActivity;

import functions.Callback;

/** 4: ExamActivity's mode card (solo or PK) is chosen; the home screen is redrawn. */
public final class ModeSelectListener implements Callback {
    private final ExamActivity a;
    private final boolean pk;

    public ModeSelectListener(ExamActivity a, boolean pk, int n) {
        this.a = a;
        this.pk = pk;
    }

    @Override
    public Object invoke() {
        a.pkSelected = pk;
        a.showHome();
        return null;
    }
}
