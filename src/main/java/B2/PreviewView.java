package B2;

import v2.ItemRecord;

/** A recently used tool as the list shows it. */
public final class PreviewView {
    public final ItemRecord record;
    public final long time;
    public final int count;

    public PreviewView(ItemRecord record, long time, int count) {
        this.record = record;
        this.time = time;
        this.count = count;
    }
}
