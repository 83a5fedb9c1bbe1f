package mapper;

import kotlin.jvm.functions.Function1;
import store.VoiceClip;

/** Row texts of item lists: 14 a picked PDF's name, 15 its subtitle (none); 2 a voice clip's name. */
public final class ItemMapper implements Function1 {
    private final int n;

    public ItemMapper(int n) {
        this.n = n;
    }

    @Override
    public Object invoke(Object item) {
        switch (n) {
            case 2:
                return ((VoiceClip) item).name;
            case 14:
                return item;
            default:
                return null;
        }
    }
}
