package f;

import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import e.ActivityResult;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Activity-result contract, chosen by kind:
 * 0, 7 start an activity (input Intent, result e.ActivityResult);
 * 2, 4 pick one item (input mime type String, null for any; result Uri or null);
 * 3 pick several items (input mime type String; result List of Uri, empty when cancelled);
 * 5 request permissions (input String[]; result Map of permission to Boolean);
 * 6 request one permission (input String; result Boolean);
 * 8 take a picture into a Uri (input Uri; result Boolean).
 */
public class ActivityResultContract {
    public final int kind;

    public ActivityResultContract(int kind) {
        this.kind = kind;
    }

    public boolean isPermissionRequest() { return kind == 5 || kind == 6; }

    public String[] permissions(Object input) {
        return input instanceof String[] ? (String[]) input : new String[]{(String) input};
    }

    public Intent createIntent(Context context, Object input) {
        switch (kind) {
            case 2:
            case 3:
            case 4: {
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT).addCategory(Intent.CATEGORY_OPENABLE);
                intent.setType(input == null ? "*/*" : (String) input);
                return kind == 3 ? intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true) : intent;
            }
            case 8:
                return new Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT, (Uri) input);
            default:
                return (Intent) input;
        }
    }

    public Object parseResult(int resultCode, Intent data) {
        boolean ok = resultCode == -1;
        switch (kind) {
            case 2:
            case 4:
                return ok && data != null ? data.getData() : null;
            case 3: {
                List<Uri> uris = new ArrayList<>();
                if (!ok || data == null) return uris;
                ClipData clip = data.getClipData();
                if (clip != null) {
                    for (int i = 0; i < clip.getItemCount(); i++) uris.add(clip.getItemAt(i).getUri());
                } else if (data.getData() != null) {
                    uris.add(data.getData());
                }
                return uris;
            }
            case 8:
                return ok;
            default:
                return new ActivityResult(resultCode, data);
        }
    }

    public Object parsePermissions(Map<String, Boolean> granted) {
        if (kind == 5) return granted;
        return !granted.isEmpty() && granted.values().iterator().next();
    }
}
