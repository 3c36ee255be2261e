/*
 * Lists a restaurant's reviews in a RecyclerView and ends the list with a footer row holding a
 * "load more" link. getItemCount and getItemViewType put the footer at index reviews.size(). The
 * footer link shows only while the review total in the shared StoreEntityBean cuisine list exceeds
 * the loaded count. A click requests the restaurant's reviews, replaces the list, writes it back
 * to the shared store and rebinds every row.
 */
package unnamed;

import android.content.Context;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lanleren.food.R;
import com.lanleren.food.pikafood.model.CuisineListBean;
import com.lanleren.food.pikafood.model.ReviewBean;
import com.lanleren.food.pikafood.model.StoreEntityBean;

import java.util.ArrayList;

public final class ReviewAdapter extends RecyclerView.Adapter {
    Context context;
    ArrayList<CuisineListBean.ReviewListBean> reviews;
    /**
     * Taken from the first review at construction and sent as restId by the load-more request.
     */
    String restaurantId;

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Type 1 inflates a review row and type 2 the footer; any other type falls back to a
        // review row.
        switch (viewType) {
            case 1:
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.food_review_item, parent, false);
                return new ReviewViewHolder(view);

            case 2:
                View footerView = LayoutInflater.from(parent.getContext()).inflate(R.layout.food_review_footer, parent, false);
                return new ReviewViewHolder(footerView);
        }

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.food_review_item, parent, false);
        return new ReviewViewHolder(view);
    }

    public ReviewAdapter(Context context, ArrayList<CuisineListBean.ReviewListBean> reviews) {
        this.context = context;
        this.reviews = reviews;
        // With an empty list the id stays null, and a load-more request would then carry the text
        // restId=null.
        if (reviews.size() > 0)
            restaurantId = reviews.get(0).getRest_id();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final ReviewViewHolder reviewViewHolder = (ReviewViewHolder) holder;

        final int viewType = getItemViewType(position);
        switch (viewType) {
            case 1:
                reviewViewHolder.userNameText.setText(reviews.get(position).getUserName());
                reviewViewHolder.feedbackText.setText(reviews.get(position).getFeedback());
                // Reformats the stored timestamp to day-month-year with the time dropped.
                reviewViewHolder.dateText.setText(AppUtils.formatDate("yyyy-MM-dd HH:mm:ss", "dd-MM-yyyy", reviews.get(position).getCreated_at()));
                break;

            case 2:
                // The total is parsed on each footer bind, and a non-numeric value throws
                // NumberFormatException. OR-ing the underline flag leaves it unchanged if it is
                // already set.
                int count = Integer.parseInt(StoreEntityBean.getInstance().getCuisineListBean().getReviewCount());
                reviewViewHolder.loadMoreButton.setPaintFlags(reviewViewHolder.loadMoreButton.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
                // E.g. a total of 25 with 10 loaded shows the link, while 10 of 10 hides it.
                if (count > reviews.size()) {
                    reviewViewHolder.loadMoreButton.setVisibility(View.VISIBLE);
                    reviewViewHolder.loadMoreButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            String url = AppUtils.buildUrl((byte) 6);
                            String params = "restId=" + restaurantId;
                            new ApiRequest(context, url, (byte) 6, true, new ResponseListener() {
                                @Override
                                public void onResponse(Object response) {
                                    if (response != null) {
                                        response.toString();
                                        // The parsed list replaces the loaded reviews rather than
                                        // extending them. Because getItemCount and getItemViewType
                                        // read the field, the next layout puts the footer after
                                        // the new list.
                                        ReviewBean reviewBean = new Gson().fromJson(response.toString(), ReviewBean.class);
                                        reviews = reviewBean.getmReviewListBean();
                                        // Writing back to the shared store lets other users of the
                                        // cuisine list see the same reviews.
                                        StoreEntityBean.getInstance().getCuisineListBean().setReview(reviews);
                                        // Rebinds every row, including the footer, which hides the
                                        // link once the loaded count reaches the total.
                                        notifyDataSetChanged();
                                    } else {
                                        AppUtils.showToast(context, context.getResources().getString(R.string.response_error));
                                    }
                                }
                            }, params);
                        }
                    });
                } else {
                    reviewViewHolder.loadMoreButton.setVisibility(View.GONE);
                }
                break;
        }
    }

    @Override
    public final int getItemCount() {
        return reviews.size() + 1;
    }

    @Override
    public final int getItemViewType(int position) {
        int viewType = 1;
        if (position == reviews.size()) {
            viewType = 2;
        }
        return viewType;
    }

    public final static class ReviewViewHolder extends RecyclerView.ViewHolder {
        TextView userNameText, feedbackText, dateText, loadMoreButton;

        public ReviewViewHolder(View itemView) {
            super(itemView);
            userNameText = (TextView) itemView.findViewById(R.id.reviewUserNameTv);
            feedbackText = (TextView) itemView.findViewById(R.id.reviewFeedbackTv);
            dateText = (TextView) itemView.findViewById(R.id.reviewDate);
            loadMoreButton = (TextView) itemView.findViewById(R.id.loadMore);
        }
    }

}
