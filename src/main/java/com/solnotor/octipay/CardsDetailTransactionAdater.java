/*
 * Feeds a RecyclerView with one row per transaction detail, each showing the amount, date and
 * transaction number, plus an image chosen from the card type. The constructor stores the list
 * reference itself, and getItemCount and onBindViewHolder read it each time they run. Its current
 * size and contents therefore decide what the list draws.
 */
package com.solnotor.octipay;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.solnotor.octipay.pojos.response.transaction.Detail;

import java.util.List;

public class CardsDetailTransactionAdater extends RecyclerView.Adapter<CardsDetailTransactionAdater.ViewHolder> {
    Context context;
    int selectedPosition = 0;

    List<Detail> types;

    public CardsDetailTransactionAdater(Context context, List<Detail> types) {
        this.context = context;
        this.types = types;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.card_detail_row, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull CardsDetailTransactionAdater.ViewHolder holder, int position) {


        // RecyclerView passes a position from 0 to getItemCount() - 1, so this get stays within
        // the list.
        Detail detail = types.get(position);
        holder.tv_amt.setText(detail.getTransactionAmount());
        holder.tv_date.setText(detail.getTransactionDate());
        // Adding an empty string in front turns the transaction number into a String whatever its
        // type, so the String form of setText is used.
        holder.user_id.setText(""+detail.getTransactionNumber());
        // The card type is matched without regard to case, so "visa" picks the Visa image, and any
        // other value, such as "MasterCard", falls through to the default logo. The card type must
        // be non-null here, because equalsIgnoreCase is called on it.
        if(detail.getCardType().equalsIgnoreCase("AMEX")){
            holder.img_card.setImageResource(R.drawable.payment_amex);
        }else if(detail.getCardType().equalsIgnoreCase("VISA")){
            holder.img_card.setImageResource(R.drawable.payment_visa);
        }else if(detail.getCardType().equalsIgnoreCase("M/C")){
            holder.img_card.setImageResource(R.drawable.payment_master);
        }else{
            holder.img_card.setImageResource(R.drawable.defalt_logo);
        }

    }

    @Override
    public int getItemCount() {
        return types.size();
    }


    /**
     * Looks up the four child views once per inflated row, so each later bind only sets their
     * contents.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        TextView user_id,tv_amt,tv_date;

        ImageView img_card;

        public ViewHolder(View view) {
            super(view);

            img_card = (ImageView) view.findViewById(R.id.img_card);
            user_id = (TextView) view.findViewById(R.id.user_id);
            tv_date = (TextView) view.findViewById(R.id.tv_date);
            tv_amt = (TextView) view.findViewById(R.id.tv_amt);

        }
    }

    public interface ListAdapterListener {
        void onClickAtCategoryButton(int position);
    }

    private ListAdapterListener catListener;
}
