/*
 * Shows a read-only list of PassMyCartModel entries, each with its position number, full name,
 * amount in rials and status text. Amounts go through the same comma-strip, BigDecimal and "#,###"
 * steps that the cart adapter uses.
 */
package com.ixranix.ixranix_universal.MainActivity.Adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ixranix.ixranix_universal.Model.PassMyCartModel;
import com.ixranix.ixranix_universal.R;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.List;

public class PassMyCartAdapter extends RecyclerView.Adapter<PassMyCartAdapter.PassMyCartVH> {
    List<PassMyCartModel> list;

    public PassMyCartAdapter(List<PassMyCartModel> list) {
        this.list = list;
    }

    @NonNull
    @Override
    public PassMyCartVH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.layout_pass_mycart, parent, false);
        return new PassMyCartVH(view);
    }

    @Override
    public void onBindViewHolder(@NonNull PassMyCartVH holder, int position) {
        final PassMyCartModel model = list.get(position);
        // Positions start at 0, so the first row shows 1.
        holder.number.setText("" + (position + 1));
        holder.name.setText("نام و نام خانوادگی: " + model.getFullname());
        String prc = String.valueOf(model.getAmount());
        // Commas are removed before parsing, so an amount of "1,200,000" is read as 1200000 and
        // shown as "1,200,000 ریال". An amount that is not a number makes BigDecimal throw.
        String price = new BigDecimal(prc.replaceAll(",", "")).toString();
        price = formatNumber(Double.parseDouble(price));
        holder.price.setText(price + " ریال ");
        // Concatenation with "" turns the status into text whatever its type, and a null status
        // shows as "null".
        holder.state.setText("" + model.getStatus());
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class PassMyCartVH extends RecyclerView.ViewHolder {
        TextView number;
        TextView name;
        TextView price;
        TextView state;

        public PassMyCartVH(@NonNull View itemView) {
            super(itemView);
            number = itemView.findViewById(R.id.txt_num_passCart);
            name = itemView.findViewById(R.id.name_passCart);
            price = itemView.findViewById(R.id.price_passCart);
            state = itemView.findViewById(R.id.state_passCart);
        }
    }

    /**
     * Rounds to a whole number and groups the digits by three, using the default locale's
     * separator.
     */
    private String formatNumber(double number) {
        DecimalFormat decimalFormat = new DecimalFormat("#,###");
        return decimalFormat.format(number);
    }

}
