/*
 * Supplies a RecyclerView adapter for shopping-cart rows. onCreateViewHolder inflates the cart row
 * layout, and the nested holder looks up the row's image, text and button views once so that
 * binding can reuse them.
 */
package com.ixranix.ixranix_universal.shop.Adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ixranix.ixranix_universal.R;

public class AdapterMyCart extends RecyclerView.Adapter<AdapterMyCart.MyCartVH> {

    @NonNull
    @Override
    public MyCartVH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Passing the parent with attachToRoot false lets the row take its layout parameters from
        // the RecyclerView, while the RecyclerView itself attaches the row later.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_my_cart, parent, false);
        return new MyCartVH(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyCartVH holder, int position) {

    }

    @Override
    public int getItemCount() {
        return 0;
    }

    /**
     * Inner (non-static) class, so each holder keeps a reference to its adapter. Each findViewById
     * result is null if the cart layout lacks that id.
     */
    public class MyCartVH extends RecyclerView.ViewHolder {
        ImageView imageView;
        TextView name,desc,price,priceOffer,count_product;
        Button add,mines;


        public MyCartVH(@NonNull View itemView) {
            super(itemView);
            imageView=itemView.findViewById(R.id.img_myCart);
            name=itemView.findViewById(R.id.name_myCart);
            desc=itemView.findViewById(R.id.intro_myCart);
            price=itemView.findViewById(R.id.price_myCart);
            priceOffer=itemView.findViewById(R.id.priceOffer_myCart);
            count_product=itemView.findViewById(R.id.count_myCart);
            add=itemView.findViewById(R.id.add_myCart);
            mines=itemView.findViewById(R.id.mines_myCart);
        }
    }
}
