/*
 * Opens the paywall with a BillingProcessor that records product ids. Buy must ask for the
 * configured vip_key product without setting vip by itself, and Close must finish the screen.
 */
package com.hd.moviespro.activity;

import android.content.Intent;

import com.anjlab.android.iab.v3.BillingProcessor;
import com.cooktail.hd.movies.R;
import com.hd.moviespro.AppTest;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class ProActivityTest extends AppTest {
    @Test
    public void buyAsksForVipKeyAndCloseFinishes() {
        ProActivity pro = Robolectric.buildActivity(ProActivity.class, new Intent(app, ProActivity.class)).setup().get();
        List<String> bought = new ArrayList<>();
        // The real processor, recording what the paywall asks it to buy.
        pro.billingProcessor = new BillingProcessor(app, "", null) {
            @Override
            public boolean purchase(android.app.Activity activity, String productId) {
                bought.add(productId);
                // Calling super keeps the processor's own purchase; the override only records the
                // id.
                return super.purchase(activity, productId);
            }
        };
        pro.findViewById(R.id.btnBuy).performClick();
        assertEquals(List.of(server.config.get("vip_key")), bought);
        // The tap alone does not mark the user as vip, and the paywall stays open.
        assertFalse(prefs.getBoolean("vip", false));
        assertFalse(pro.isFinishing());
        pro.findViewById(R.id.btnClose).performClick();
        assertTrue(pro.isFinishing());
    }
}
