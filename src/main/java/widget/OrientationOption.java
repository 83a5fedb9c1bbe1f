package widget;

import G8.ModeOption;

/** A choice of DialogUtils.showChoiceDialog under the name A4ToA3 uses; value is the key. */
public class OrientationOption extends ModeOption {
    public OrientationOption(String key, String label, String desc) {
        super(key, label, desc);
    }
}
