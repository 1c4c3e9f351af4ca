/*
 * Opens this app's store page, built from the Market208897_sublink string, in whichever store
 * MarketUtils reports as active.
 */
package com.mivorio.dev691939.app731319;

import android.content.Context;
import android.widget.Toast;

// Handles market links.
public class Market208897 {

    // Opens the market link.
    public void runIntent(Context context) {
        Context appContext = context.getApplicationContext();
        String sublink = appContext.getResources().getString(R.string.Market208897_sublink);
        if (MarketUtils.isAmazonMarket()) {
            String amazonSublink = MarketUtils.getAmazonSublink(sublink);
            // An empty converted sublink means no Amazon link can be built, so a short toast is
            // shown instead of opening anything.
            if (amazonSublink.length() > 0) {
                MarketUtils.openLink(context, "amzn://apps/" + amazonSublink, "http://www.amazon.com/gp/mas/dl/" + amazonSublink);
            } else {
                Toast.makeText(context, R.string.unable_to_open_market_link, Toast.LENGTH_SHORT).show();
            }
        } else if (MarketUtils.isAlternateMarket()) {
            String link = MarketUtils.getAlternateMarketLink(context, sublink);
            if (link != null && !link.equals("")) {
                MarketUtils.openLink(context, link, link);
            }
        } else {
            String webUrl;
            if (sublink.startsWith("details?") || sublink.startsWith("developer?")) {
                webUrl = "http://play.google.com/store/apps/" + sublink;
            } else if (sublink.startsWith("dev?")) {
                webUrl = "https://play.google.com/store/apps/" + sublink;
            } else {
                webUrl = "http://play.google.com/store/" + sublink;
            }
            MarketUtils.openLink(context, "market://" + sublink, webUrl);
        }
    }
}
