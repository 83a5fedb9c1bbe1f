package h4;

import com.dorvitra.master.ui.tools.exam.ExamActivity;

import functions.Callback;
import j4.ExamAction;
import j4.RoomState;

/** 9: 再来一局 on ExamActivity's PK result: a new room for the same subject. */
public final class ReplayClickListener implements Callback {
    private final ExamActivity a;
    private final RoomState room;

    public ReplayClickListener(ExamActivity a, int n, RoomState room) {
        this.a = a;
        this.room = room;
    }

    @Override
    public Object invoke() {
        a.subject = room.subject;
        a.pkSelected = true;
        return new ExamAction(a, 12).invoke();
    }
}
