package results;

import com.dorvitra.master.ui.tools.assetmanager.AssetManagerActivity;

import assetui.AssetDetail;
import assetui.AssetDraft;
import assetui.AssetOverview;
import assetui.AssetSummary;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/** Keeps a loaded statistics section of AssetManagerActivity (7 overview, 8 by category, 9 cost per use, 10 wishes) and redraws the statistics tab. */
public final class SectionRenderer implements Function2<AssetManagerActivity, Object, Unit> {
    private final int n;

    public SectionRenderer(int n) {
        this.n = n;
    }

    @Override
    public Unit invoke(AssetManagerActivity a, Object result) {
        if (result == null) return Unit.INSTANCE;
        if (n == 7) a.setSummary((AssetSummary) result);
        else if (n == 8) a.setOverview((AssetOverview) result);
        else if (n == 9) a.setDetail((AssetDetail) result);
        else a.setDraft((AssetDraft) result);
        if (a.getSelectedTab() == 2) a.rebuildContent();
        return Unit.INSTANCE;
    }
}
