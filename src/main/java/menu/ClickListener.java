/*
 * Handles AddDishActivity's image, category and create buttons. The category chooser lists the
 * loaded categories and stores the chosen index, id and name. createDish checks the name and
 * category, builds a JSON body with the selected spec template ids and, when an image was chosen,
 * the newest dish_ file from app storage as Base64, then POSTs it and finishes with result -1 on
 * success. It is static, so the top-bar create action submits the same way.
 */
package menu;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;

import com.dorvitra.master.ui.tools.electronicmenu.AddDishActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.nio.file.Files;

import E8.DimenUtils;
import E8.ToastType;
import api.ApiClient;

/** Clicks of AddDishActivity: 0 picks the image (1001), 1 chooses the category, 2 checks the form and creates the dish. */
public final class ClickListener implements View.OnClickListener {
    private final AddDishActivity a;
    private final int n;

    public ClickListener(AddDishActivity a, int n) {
        this.a = a;
        this.n = n;
    }

    @Override
    public void onClick(View v) {
        switch (n) {
            case 0:
                a.startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), 1001);
                break;
            case 1:
                chooseCategory();
                break;
            case 2:
                createDish(a);
                break;
        }
    }

    void chooseCategory() {
        // With no categories loaded there is nothing to choose, so a warning toast takes the place
        // of the dialog.
        if (a.categories.isEmpty()) {
            DimenUtils.showToast(a, "请先添加分类", ToastType.WARNING);
            return;
        }
        String[] names = new String[a.categories.size()];
        for (int i = 0; i < names.length; i++) names[i] = ((JSONObject) a.categories.get(i)).optString("name");
        new AlertDialog.Builder(a).setTitle("选择分类").setItems(names, (d, which) -> {
            // which is the tapped position, and it indexes both categories and names.
            a.categoryIndex = which;
            a.selectedCategoryId = ((JSONObject) a.categories.get(which)).optInt("id");
            a.selectedCategoryName = names[which];
            a.tvCategoryName.setText(names[which]);
            a.tvCategoryName.setTextColor(AddDishActivity.colorText);
        }).show();
    }

    static void createDish(AddDishActivity a) {
        String name = a.etName.getText().toString().trim();
        // A selectedCategoryId of 0 means no category is chosen yet. The name is checked first, so
        // when both are missing the toast asks for the name.
        if (name.isEmpty() || a.selectedCategoryId == 0) {
            DimenUtils.showToast(a, name.isEmpty() ? "请输入菜品名称" : "请选择分类", ToastType.WARNING);
            return;
        }
        try {
            JSONObject body = new JSONObject().put("name", name).put("category_id", a.selectedCategoryId)
                    .put("description", a.etDescription.getText().toString().trim()).put("detail", a.etDetail.getText().toString().trim())
                    .put("spec_template_ids", new JSONArray(a.selectedSpecs));
            if (a.imageSelected) {
                // Picks the newest file named dish_*; because of the >=, a tie on lastModified
                // goes to the later file in the listing.
                File[] dishes = a.getFilesDir().listFiles((dir, f) -> f.startsWith("dish_"));
                File latest = null;
                for (File f : dishes) if (latest == null || f.lastModified() >= latest.lastModified()) latest = f;
                // If no dish_ file is found, the dish is sent without an image.
                if (latest != null) body.put("image", ApiClient.toBase64(Files.readAllBytes(latest.toPath())));
            }
            // Id 0 makes send POST the body to /menu/dishes.
            MenuApi.send(a, "/menu/dishes", 0, body, () -> {
                // -1 is Activity.RESULT_OK, and it is set before finishing so the caller sees it.
                a.setResult(-1);
                a.finish();
            });
        } catch (JSONException | java.io.IOException e) {
            // Only body-building or file-reading errors reach this toast; network failures get
            // send's own toast.
            DimenUtils.showToast(a, "创建失败", ToastType.ERROR);
        }
    }
}
