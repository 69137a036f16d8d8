/*
 * Hosts a LotteryTicketFragment. onCreate sets the layout, wires the back button to finish the
 * screen and adds the fragment to the content container. findCachedView stores findViewById
 * results, so the layout must be set before the first lookup.
 */
package com.module.lotteryticket.lotteryticket;

import android.os.Bundle;
import android.view.View;


import com.alibaba.android.arouter.facade.annotation.Route;
import com.lanvelia.global.basic.BasicActivity;
import com.module.lotteryticket.R;

import java.util.HashMap;

@Route(path = "/lotteryticket/lotteryticket/LotteryTicketActivity")
public final class LotteryTicketActivity extends BasicActivity {
    /**
     * A map from view id to View, created on first use; the int ids are boxed into Integer keys.
     */
    public HashMap viewCache;

    class BackClickListener implements View.OnClickListener {
       @Override
       public final void onClick(View view) {
           LotteryTicketActivity.this.finish();
       }
    }

    public final void showLotteryFragment() {
        // This is null when the launching intent has no "from" extra, and it is passed to the
        // fragment unchanged.
        String from = getIntent().getStringExtra("from");
        LotteryTicketFragment fragment = new LotteryTicketFragment();
        fragment.setFrom(from);
        // Creates the presenter for the fragment.
        new LotteryTicketPresenter(fragment);
        getSupportFragmentManager().beginTransaction().add(R.id.content, fragment).commit();
    }

    public final void initView() {
        findCachedView(R.id.back).setOnClickListener(new BackClickListener());
        showLotteryFragment();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_lottery_ticket);
        initView();
    }

    public View findCachedView(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        // A failed lookup is stored as null, but get also returns null for it, so that id is
        // searched again on the next call.
        View view = (View)this.viewCache.get(id);
        if (view == null) {
            view = findViewById(id);
            this.viewCache.put(id, view);
        }
        return view;
    }
}
