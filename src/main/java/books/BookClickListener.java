/*
 * Serves as the click listener for three screens, each with its own constructor. onClick finds the
 * screen from which fields were set, not from n alone.
 */
package books;

import android.content.Intent;
import android.view.View;

import com.dorvitra.master.ui.tools.accountbook.BookMembersActivity;
import com.dorvitra.master.ui.tools.accountbook.MyAccountBooksActivity;

/** MyAccountBooksActivity's cards: 0 a tap selects the book; 1 the members chip opens BookMembersActivity. */
public final class BookClickListener implements View.OnClickListener {
    private final MyAccountBooksActivity a;
    private final AccountBook book;
    private final int n;

    private final String example;

    /** BarcodeExcelActivity (case 1): an example row is put into the input. */
    public BookClickListener(com.dorvitra.master.ui.tools.barcodeexcel.BarcodeExcelActivity target, int n, String example) {
        // Only barcode and example are used on this path. The account-book fields stay null.
        this.a = null;
        this.book = null;
        this.n = n;
        this.example = example;
        this.barcode = target;
    }

    private com.dorvitra.master.ui.tools.barcodeexcel.BarcodeExcelActivity barcode;

    public BookClickListener(MyAccountBooksActivity a, AccountBook book, int n) {
        this.example = null;
        this.a = a;
        this.book = book;
        this.n = n;
    }

    private com.dorvitra.master.ui.tools.wordmemorize.WordPkActivity pk;
    private wordpk.Book pkBook;

    /** WordPkActivity's book cards (case 18): the tapped book is chosen for the room. */
    public BookClickListener(com.dorvitra.master.ui.tools.wordmemorize.WordPkActivity pk, int n, wordpk.Book book) {
        // This constructor chains to the account-book constructor with nulls, then sets the
        // word-PK fields.
        this((MyAccountBooksActivity) null, null, n);
        this.pk = pk;
        this.pkBook = book;
    }

    @Override
    public void onClick(View v) {
        // The word-PK and barcode checks must come first. Their constructors leave a and book
        // null, so falling through to the account-book branch would dereference null.
        if (pk != null) {
            pk.bookId = pkBook.id;
            pk.showBookPicker();
            return;
        }
        if (barcode != null) {
            barcode.dataInput.setText(example);
            return;
        }
        if (n == 0) {
            // The selection is stored by id, and the list is re-rendered to show it.
            a.selectedId = book.id;
            a.renderList();
            return;
        }
        // The book's id, name and type are passed as extras to the members screen.
        a.startActivity(new Intent(a, BookMembersActivity.class).putExtra("book_id", book.id).putExtra("book_name", book.name).putExtra("book_mode", book.type));
    }
}
