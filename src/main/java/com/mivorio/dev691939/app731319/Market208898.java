package com.mivorio.dev691939.app731319;

import android.content.Context;
import android.widget.Toast;

public class Market208898 {
	public void runIntent(Context context) {
		String link = context.getApplicationContext().getResources().getString(R.string.Market208898_sublink);

		if (MarketUtils.isAmazonMarket()) {
			String appId = MarketUtils.getAmazonSublink(link);
			if (appId.length() > 0) {
				MarketUtils.openLink(context, "amzn://apps/" + appId, "http://www.amazon.com/gp/mas/dl/" + appId);
			} else
				Toast.makeText(context, R.string.unable_to_open_market_link, Toast.LENGTH_SHORT).show();
			return;
		} else if (MarketUtils.isAlternateMarket()) {
			String url = MarketUtils.getAlternateMarketLink(context, link);
			if (url == null || url.equals(""))
				return;
			MarketUtils.openLink(context, url, url);
			return;
		}
		// The fallback depends on the prefix: details?id=x and developer?id=x go under the http
		// apps path, dev?id=1 goes under the https apps path, and any other link goes directly
		// under the store path.
		MarketUtils.openLink(context, "market://" + link,
				(link.startsWith("details?") || link.startsWith("developer?")) ? "http://play.google.com/store/apps/" + link
						: link.startsWith("dev?") ? "https://play.google.com/store/apps/" + link : "http://play.google.com/store/" + link);
	}
}
