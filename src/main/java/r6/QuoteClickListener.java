package r6;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;

/** 4: a FuturesPriceQueryActivity row tapped: its quote in a dialog. */
public final class QuoteClickListener implements View.OnClickListener {
    private final String exchange, name, price, ratio;
    private final Context context;

    public QuoteClickListener(String exchange, Context context, String name, String price, String ratio, int n) {
        this.exchange = exchange;
        this.context = context;
        this.name = name;
        this.price = price;
        this.ratio = ratio;
    }

    @Override
    public void onClick(View v) {
        new AlertDialog.Builder(context).setTitle(name)
                .setMessage("最新价：" + price + "\n涨跌幅：" + ratio + (exchange.isEmpty() ? "" : "\n交易所：" + exchange))
                .setPositiveButton("确定", null).show();
    }
}
