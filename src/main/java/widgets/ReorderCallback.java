package widgets;

import com.dorvitra.master.ui.tools.pdfeditor.PdfEditorSplitActivity;

import recyclerview.ItemTouchHelper;

/** Drag callbacks by case: 1 moves a page of PdfEditorSplitActivity's pageOrder and renumbers the cells. */
public final class ReorderCallback extends ItemTouchHelper.Callback {
    private final PdfEditorSplitActivity screen;

    public ReorderCallback(Object target, int kind) {
        this.screen = (PdfEditorSplitActivity) target;
    }

    @Override
    public void onMove(int from, int to) {
        screen.pageOrder.add(to, screen.pageOrder.remove(from));
        screen.adapter.notifyDataSetChanged();
        PdfEditorSplitActivity.refreshPageNumbers(screen);
    }
}
