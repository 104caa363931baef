/*
 * List adapter for a credits page in which each item pairs an HTML text with a link. Each row
 * renders the text as HTML and opens the link in a browser when tapped.
 */
package com.pelvino.android.commons.ui.adapter;

import android.support.v4.app.FragmentActivity;
import android.text.Html;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelvino.android.commons.AppResources;
import com.pelvino.android.commons.util.AppUtils;

public class CreditsAdapter extends TypedBaseAdapter<Pair<String, String>> {

    public CreditsAdapter(FragmentActivity activity) {
        super(activity);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused as it is, and only its text and click listener are replaced, so
        // each bind must set both.
        if (convertView == null) {
            convertView = getInflater().inflate(AppResources.Layout.row_credits_page, parent, false);
        }

        TextView textView = (TextView) convertView.findViewById(AppResources.Id.text);

        Pair<String, String> item = getItem(position);

        final String text = item.first;
        final String url = item.second;

        // item.first is parsed as HTML, so formatting tags show as styled text rather than raw
        // markup.
        textView.setText(Html.fromHtml(text));

        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtils.openInBrowser(getActivity(), url);
            }
        });

        return convertView;
    }
}
