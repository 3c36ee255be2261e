/*
 * Shows the reviews held in the cuisine list bean of the shared StoreEntityBean singleton, or a
 * no-reviews message when there are none.
 */
package unnamed;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.lanleren.food.R;
import com.lanleren.food.pikafood.model.CuisineListBean;
import com.lanleren.food.pikafood.model.StoreEntityBean;

import java.util.ArrayList;

/**
 * This Fragment class is used for to show the review list.
 */
public final class ReviewFragment extends BaseFragment {

    /**
     * The View instance.
     */
    private View rootView;
    /**
     * The List of review.
     */
    private ArrayList<CuisineListBean.ReviewListBean> reviews;
    /**
     * The adapter instance.
     */
    private ReviewAdapter reviewAdapter;
    /**
     * The Recycler view instance.
     */
    private RecyclerView reviewRecyclerView;
    /**
     * The layout shown when there are no reviews.
     */
    private RelativeLayout noReviewLayout;
    /**
     * Made visible whenever the stored review list is null or empty.
     */
    private FrameLayout noReviewMessage;

    /**
     * Instantiates a new Review fragment.
     */
    public ReviewFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
                             final Bundle savedInstanceState) {
        rootView = inflater
                .inflate(R.layout.food_review_fragment, container, false);
        initToolbarButtons();
        initToolbar();
        reviewRecyclerView = (RecyclerView) rootView.findViewById(R.id.reviewRecyclerView);
        noReviewMessage = (FrameLayout) rootView.findViewById(R.id.noReviewMsg);
        noReviewLayout = (RelativeLayout) rootView.findViewById(R.id.noReviewMsgRL);

        // With no cuisine bean stored, neither the list nor the message is touched, so the layout
        // keeps its default visibility.
        if (StoreEntityBean.getInstance().getCuisineListBean() != null) {
            reviews = StoreEntityBean.getInstance()
                    .getCuisineListBean().getReview();
            if (reviews != null) {
                // An empty list shows the message without animation; a null list below shows it
                // and also bounces the message layout in.
                if (reviews.size() > 0) {
                    // The adapter is only created when there is at least one review.
                    reviewAdapter = new ReviewAdapter(getActivity(), reviews);
                    reviewRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
                    reviewRecyclerView.setAdapter(reviewAdapter);
                    noReviewMessage.setVisibility(View.GONE);
                } else {
                    noReviewMessage.setVisibility(View.VISIBLE);
                }
            } else {
                noReviewMessage.setVisibility(View.VISIBLE);
                AnimatorHelper.AnimationBuilder animationBuilder = AnimatorHelper.animate(AnimationTechnique.BounceInUp);
                animationBuilder.duration = 500L;
                animationBuilder.playOn(noReviewLayout);
            }
        }

        return rootView;
    }
}
