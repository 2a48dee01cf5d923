/*
 * Builds the share card by inflating the share_card layout with no parent and writing a download
 * slogan that includes the app name. Callers then add their own content to the container that
 * getShareCardContainer returns.
 */
package app.settings;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import dorvidor.app.pureweather.R;

public class ShareCard {

    @SuppressLint("SetTextI18n")
    public static CardView createShareCard(Context context) {
        CardView cv = (CardView) LayoutInflater.from(context).inflate(R.layout.share_card, null);
        TextView tv = cv.findViewById(R.id.share_card_tv_slogan);
        tv.setText("扫码下载 「 " + context.getString(R.string.app_name) + " 」");
        return cv;
    }

    public static LinearLayout getShareCardContainer(CardView cv) {
        return cv.findViewById(R.id.share_card_ll_container);
    }
}
