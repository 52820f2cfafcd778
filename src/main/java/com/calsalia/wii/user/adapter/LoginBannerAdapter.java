/*
 * Banner adapter for the login screen whose items are drawable resource ids. Every page inflates
 * login_banner_item, and its view holder puts the id into the banner_image view.
 */
package com.calsalia.wii.user.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.calsalia.wii.user.R;
import com.zhpan.bannerview.BaseBannerAdapter;
import com.zhpan.bannerview.BaseViewHolder;

public class LoginBannerAdapter extends BaseBannerAdapter<Integer, LoginBannerAdapter.BannerViewHolder> {

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.login_banner_item;
    }

    @Override
    public LoginBannerAdapter.BannerViewHolder createViewHolder(View itemView, int viewType) {
        return new LoginBannerAdapter.BannerViewHolder(itemView);
    }

    /**
     * Binding is left to the holder's bindData, which gets the same arguments.
     */
    @Override
    public void a(LoginBannerAdapter.BannerViewHolder holder, Integer data, int position, int pageSize) {
        holder.bindData(data, position, pageSize);
    }

    public static class BannerViewHolder extends BaseViewHolder<Integer> {
        public ImageView bannerImage;

        public BannerViewHolder(@NonNull View itemView) {
            super(itemView);
            bannerImage = a(R.id.banner_image);
        }

        /**
         * data goes to setImageResource, so each Integer in the list must be a drawable resource
         * id; a null value fails when it is unboxed.
         */
        public void bindData(Integer data, int position, int pageSize) {
            bannerImage.setImageResource(data);
        }
    }
}
