package events;

import com.dorvitra.master.ui.tools.someday.SomedayEventDetailActivity;

import java.util.List;

import kotlin.jvm.functions.Function1;

/** 0: the friends picked to invite (a List of ids) go to SomedayEventDetailActivity.sendInvites. */
public final class ButtonStyle implements Function1 {
    private final SomedayEventDetailActivity a;

    public ButtonStyle(SomedayEventDetailActivity a, int n) {
        this.a = a;
    }

    @Override
    public Object invoke(Object ids) {
        a.sendInvites((List<?>) ids);
        return null;
    }
}
