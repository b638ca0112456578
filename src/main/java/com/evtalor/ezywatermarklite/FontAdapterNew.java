/*
 * Works the same way as FontAdapter: a ListView adapter that turns an empty-type FontDetail into a
 * purchase-button row and every other entry into a row showing the font's name in its own
 * typeface. System fonts are read from a file path and Custom fonts from assets.
 */
package com.evtalor.ezywatermarklite;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.evtalor.ezywatermark.R;
import com.evtalor.ezywatermarklite.Utils.LogMaintain;
import com.evtalor.ezywatermarklite.newdesign.MainActivity;

import java.util.ArrayList;

public class FontAdapterNew extends BaseAdapter {

    /**
     * This static callback is shared only among FontAdapterNew instances, separately from
     * FontAdapter's. The most recently constructed adapter's callback serves every purchase
     * button.
     */
    private static MainActivity.interfaceForFontPurchase InterfaceForFontPurchase;
    ArrayList<FontDetail> arrFontDetails;
    Context context;

    public FontAdapterNew(Context applicationContext, ArrayList<FontDetail> arrLstFontDetail, MainActivity.interfaceForFontPurchase _mainActivity) {
        this.context = applicationContext;
        this.arrFontDetails = arrLstFontDetail;
        InterfaceForFontPurchase = _mainActivity;
    }

    @Override
    public int getCount() {
        return arrFontDetails.size();
    }

    /**
     * This always returns null, so the item for a position must come from the list that was passed
     * in.
     */
    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {




        View rowView = null;
        LayoutInflater inflater = LayoutInflater.from(context);


        FontDetail objFontDetail = arrFontDetails.get(position);
        String sFontName = objFontDetail.getsFontNames();
        final String sFontPath = objFontDetail.getsFontPaths();
        String sFontType = objFontDetail.getsFontType();


        // an empty font type marks the "purchase fonts" row
        if (sFontType.equalsIgnoreCase("")) {
            rowView = inflater.inflate(R.layout.list_row_first_item_font, parent, false);
            Button btnPurchaseFonts = (Button) rowView.findViewById(R.id.btnPurchaseFonts);
            btnPurchaseFonts.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    InterfaceForFontPurchase.startFontsPurchaseProcess();
                }
            });


        } else {
            rowView = inflater.inflate(R.layout.list_row_font, parent, false);
            rowView.setBackgroundColor(Color.BLACK);
            // Font rows get a black background at 80% opacity. The purchase row keeps its layout's
            // look.
            rowView.setAlpha(0.80f);

            TextView tvMainTextApplyFont = (TextView) rowView.findViewById(R.id.tvMainTextApplyFont);
            tvMainTextApplyFont.setText(sFontName);

            // Only "System" rows hide the purchased badge. Types other than System or Custom show
            // the name in the default font.
            if (sFontType.equalsIgnoreCase("System")) {
                tvMainTextApplyFont.setTypeface(Typeface.createFromFile(sFontPath));
                rowView.findViewById(R.id.ivFontPruchased).setVisibility(View.GONE);
            }

            if (sFontType.equalsIgnoreCase("Custom")) {
                LogMaintain.ShowLog(LogMaintain.LogType.Debug, "EVTALOR_LOG", "Name: " + sFontPath);
                tvMainTextApplyFont.setTypeface(Typeface.createFromAsset(context.getAssets(), sFontPath));
            }


        }


        return rowView;
    }

}
