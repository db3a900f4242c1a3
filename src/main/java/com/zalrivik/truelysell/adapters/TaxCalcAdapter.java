/*
 * Shows a tax breakdown, one row per DAOTaxDetails.Tax, with the tax name and percentage as the
 * title and the currency-prefixed tax amount beside it. The list and currency come from the
 * constructor and are only read.
 */
package com.zalrivik.truelysell.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zalrivik.truelysell.R;
import com.zalrivik.truelysell.pojo.DAOTaxDetails;
import com.zalrivik.truelysell.utils.AppUtils;

import java.util.ArrayList;

public class TaxCalcAdapter extends RecyclerView.Adapter<TaxCalcAdapter.viewHolder> {

    ArrayList<DAOTaxDetails.Tax> taxList;
    String currency;

    public TaxCalcAdapter(ArrayList<DAOTaxDetails.Tax> taxList, String currency) {
        this.taxList = taxList;
        this.currency = currency;
    }

    @Override
    public viewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.adapter_tax_calc, parent, false);
        return new viewHolder(v);
    }

    @Override
    public void onBindViewHolder(viewHolder holder, int position) {
        try {
            String tax = taxList.get(position).getTax();
            String per = taxList.get(position).getPercentage();
            double amt = taxList.get(position).getTaxAmount();

            // A tax "VAT" with percentage "5" is shown as "VAT(5%)"; no space is added before the
            // bracket.
            holder.title_tax.setText(tax + "(" + per + "%)");
            // The amount is formatted with the shared AppUtils.df formatter before the currency is
            // put in front of it.
            holder.txt_tax.setText(currency + AppUtils.df.format(amt));
        }
        catch (Exception e) {
            // On failure the row keeps any text left from an earlier bind of the same holder.
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return taxList.size();
    }

    public class viewHolder extends RecyclerView.ViewHolder {
        private TextView title_tax, txt_tax;

        public viewHolder(View itemView) {
            super(itemView);

            title_tax = itemView.findViewById(R.id.title_tax);
            txt_tax = itemView.findViewById(R.id.txt_tax);
        }
    }
}
