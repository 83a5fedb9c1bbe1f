package pickers;

import com.dorvitra.master.ui.tools.someday.SomedayEventDetailActivity;

import java.util.List;

import kotlin.jvm.functions.Function1;

/** 7: the friend picked (a List of one id) for a couple's event goes to SomedayEventDetailActivity.sendInvites. */
public final class ContactPickerListener implements Function1 {
    private final SomedayEventDetailActivity a;

    public ContactPickerListener(int n, SomedayEventDetailActivity a) {
        this.a = a;
    }

    @Override
    public Object invoke(Object ids) {
        a.sendInvites((List<?>) ids);
        return null;
    }
}
