/*
 * Drives the horizontal strip of per-card totals: each row shows one payment mode's amount and
 * card image. Tapping a row passes that payment mode's card type to the CardClickListner given at
 * construction. DashboardActivity is that listener, and it uses the card type to reload its detail
 * list filtered to that card.
 */
package com.solnotor.octipay;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.solnotor.octipay.pojos.response.transaction.PaymentMode;

import java.util.List;

public class CardsTransactionAdater extends RecyclerView.Adapter<CardsTransactionAdater.ViewHolder> {
    Context context;
    int selectedPosition = 0;

    /**
     * Gets the tapped card type; it must be non-null, because the click handler calls it without a
     * check.
     */
    CardClickListner cardClickListner;
    List<PaymentMode> types;

    public CardsTransactionAdater(Context context, List<PaymentMode> types,CardClickListner cardClickListner) {
        this.context = context;
        this.types = types;
        this.cardClickListner = cardClickListner;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.cards_tranactions_row, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull CardsTransactionAdater.ViewHolder holder, int position) {

        // Declared final so the anonymous click listener below can capture it. Each bind installs
        // a new listener holding this row's payment mode, so a recycled row reports the item it
        // shows now.
        final PaymentMode paymentMode = types.get(position);
        holder.tv_amt.setText(paymentMode.getTransactionAmount());
        // Uses the same mapping as the detail list: case-insensitive "AMEX", "VISA" or "M/C", and
        // the default logo for anything else.
        if(paymentMode.getCardType().equalsIgnoreCase("AMEX")){
            holder.img_card.setImageResource(R.drawable.payment_amex);
        }else if(paymentMode.getCardType().equalsIgnoreCase("VISA")){
            holder.img_card.setImageResource(R.drawable.payment_visa);
        }else if(paymentMode.getCardType().equalsIgnoreCase("M/C")){
            holder.img_card.setImageResource(R.drawable.payment_master);
        }else{
            holder.img_card.setImageResource(R.drawable.defalt_logo);
        }

        holder.ll_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                    // Passes the card type string exactly as stored in the payment mode, e.g.
                    // "M/C", which then goes into the next request unchanged.
                    cardClickListner.onCardTypeClicked(paymentMode.getCardType());
            }});

    }

    @Override
    public int getItemCount() {
        return types.size();
    }


    public static class ViewHolder extends RecyclerView.ViewHolder {

        TextView  tv_amt;

        ImageView img_card;

        LinearLayout ll_layout;

        public ViewHolder(View view) {
            super(view);
            tv_amt = (TextView) view.findViewById(R.id.tv_amt);
            img_card = (ImageView) view.findViewById(R.id.img_card);
            // The whole row layout is the tap target, not only the image or the amount.
            ll_layout = (LinearLayout) view.findViewById(R.id.ll_layout);
        }

    }

    public interface ListAdapterListener {
        void onClickAtCategoryButton(int position);
    }
}
