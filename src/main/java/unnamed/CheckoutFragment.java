/*
 * Runs the checkout screen. When the view is created it copies the shared cart and its extra
 * detail from the host activity into fields. It then wires dialogs that let the user choose
 * instant or later delivery, an address, a payment mode and a phone number. Each choice is written
 * back into the shared detail object, so it is restored the next time the view is built. The
 * checkout button validates these choices locally, then posts a validation request. Only when that
 * request succeeds without a cart change does it post the order request. The outcome is shown in a
 * confirmation dialog.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.CardView;
import android.text.TextUtils;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.github.jjobes.slidedatetimepicker.SlideDateTimeDialogFragment;
import com.github.jjobes.slidedatetimepicker.SlideDateTimeListener;
import com.github.jjobes.slidedatetimepicker.SlideDateTimePicker;
import com.google.gson.Gson;
import com.lanleren.food.R;
import com.lanleren.food.pikafood.activity.PikaFoodMainActivity;
import com.lanleren.food.pikafood.model.CartBean;
import com.lanleren.food.pikafood.model.ExtraCartDetail;
import com.lanleren.food.pikafood.model.LoginBean;
import com.lanleren.food.pikafood.model.OrderCheckoutModel;
import com.lanleren.food.pikafood.model.StoreEntityBean;
import com.lanleren.food.pikafood.model.ValidateOrderBean;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Holds the user's checkout choices in package-visible fields that the anonymous listeners read
 * and write. Most choices are mirrored into cartDetail as they change.
 */
public final class CheckoutFragment extends BaseFragment {
    private RelativeLayout laterButton;
    private RelativeLayout instantButton;
    private ImageView laterIcon;
    private ImageView instantIcon;

    private LinearLayout deliveryChargeLayout;

    /**
     * Cart total as a decimal string, read once from cartDetail before any delivery charge is
     * added here, or "0" when there is none. selectAddress parses it and adds a zone charge, so
     * later selections start again from this base instead of compounding.
     */
    String totalAmount;
    /**
     * Delivery time in the "yyyy-MM-dd HH:mm:ss" pattern of dateFormat. It is replaced with the
     * current time on every updateDateTimeViews call while isInstant is true.
     */
    String deliveryDateTime;
    String addressId;
    String addressTitle;
    String paymentMode;
    String paymentTypeName;
    String contactNumber;
    /**
     * Time chosen in the picker. At checkout it must still be after the current time when later
     * delivery is selected.
     */
    Date laterDate;
    Context context;
    LoginBean.Profile profile;
    AddressAdapter addressAdapter;
    ChoiceAdapter paymentAdapter;
    ArrayList<String> paymentModes;
    ArrayList<String> phoneNumbers;
    ExtraCartDetail cartDetail;
    CartBean cartBean;

    /**
     * Locale.ENGLISH keeps the digits and pattern fixed, so AppUtils.formatDate can parse the text
     * back with the same pattern.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss",
            Locale.ENGLISH);

    private TextView totalValue;
    private TextView deliveryChargeValue;
    private TextView orderDateValue;
    private TextView checkoutButton;

    private CardView deliveryAddressCard;
    private CardView paymentCard;
    private CardView advanceCard;
    private CardView phoneCard;

    TextView phoneNumberValue;
    TextView deliveryAddressValue;
    TextView deliveryAddressLabel;
    TextView paymentTypeValue;

    private TextView payWithLabel;

    /**
     * isInstant picks delivery check "1" (instant) or "2" (later). isPickUp hides the address card
     * and sends zero charge and zone.
     */
    boolean isInstant;
    boolean isPickUp;
    /**
     * -1 means nothing chosen yet. The dismiss listeners act only on positions that are zero or
     * greater.
     */
    int addressPosition = -1;
    int paymentPosition = -1;
    int phoneNumberPosition = -1;

    /**
     * A new instance starts in instant mode until onCreateView copies the saved mode from the cart
     * detail.
     */
    public CheckoutFragment() {
        isInstant = true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.food_checkout_fragment, container, false);
        setToolbarTitle(getActivity().getResources().getString(R.string.checkout));
        initToolbar();
        initToolbarButtons();
        // Kept as a field because later callbacks cast it to the host activity, to clear the cart
        // and go back.
        context = getActivity();
        // Any exception in this block is printed and swallowed. A null detail, a missing login
        // profile or a failed cast stops the copying, and later fields keep their defaults while
        // the view is still built.
        try {
            cartBean = ((PikaFoodMainActivity) context).cartBean;
            cartDetail = ((PikaFoodMainActivity) context).lastExtraDetail;
            // Mode, later time, formatted time and phone position saved by an earlier visit are
            // restored from the shared detail.
            isPickUp = cartDetail.isPickUp();
            isInstant = cartDetail.isInstant();
            laterDate = cartDetail.getLaterDate();
            deliveryDateTime = cartDetail.getDateAndTime();
            phoneNumberPosition = cartDetail.getPhoneNumberPosition();
            profile = StoreEntityBean.getInstance().getLoginBean().getProfile();

            // A saved phone list is reused. Otherwise one is built from the profile's address
            // contact numbers, skipping nulls and duplicates, so addresses with numbers A, A, none
            // and B give the list [A, B].
            phoneNumbers = cartDetail.getPhoneNumberList();
            if (phoneNumbers == null)
                phoneNumbers = new ArrayList<>();

            if (phoneNumbers.isEmpty()) {
                for (LoginBean.Profile.Address address : profile.getAddress()) {
                    if (address.getContactNumber() != null
                            && !phoneNumbers.contains(address.getContactNumber())) {
                        phoneNumbers.add(address.getContactNumber());
                    }
                }
            }

            for (int i = 0; i < phoneNumbers.size(); i++) {
                StringBuilder sb = new StringBuilder();
                sb.append(phoneNumbers.size()).append(" ");
                String phone = phoneNumbers.get(i);
            }


        } catch (Exception e) {
            e.printStackTrace();
        }


        deliveryAddressCard = (CardView) view.findViewById(R.id.deliveryAddressCard);
        paymentCard = (CardView) view.findViewById(R.id.delivery_paywith_item);
        deliveryChargeLayout = (LinearLayout) view.findViewById(R.id.delivery_charge_relative);
        checkoutButton = (TextView) view.findViewById(R.id.checkoutBtn);
        advanceCard = (CardView) view.findViewById(R.id.advanceRL);
        phoneCard = (CardView) view.findViewById(R.id.phoneLayout);

        deliveryAddressLabel = (TextView) view.findViewById(R.id.deliveryAddressTv);
        deliveryAddressValue = (TextView) view.findViewById(R.id.deliveryAddressValue);
        payWithLabel = (TextView) view.findViewById(R.id.payWithId);
        paymentTypeValue = (TextView) view.findViewById(R.id.paymentTypeValue);
        phoneNumberValue = (TextView) view.findViewById(R.id.phoneNumberValue);
        totalValue = (TextView)
                view.findViewById(R.id.totalvalue);
        deliveryChargeValue = (TextView) view.findViewById(R.id.deliveryCharge);
        orderDateValue = (TextView) view.findViewById(R.id.orderDateValue);

        instantIcon = (ImageView) view.findViewById(R.id.instant);
        laterIcon = (ImageView) view.findViewById(R.id.later);

        instantButton = (RelativeLayout) view.findViewById(R.id.instantbtn);
        laterButton = (RelativeLayout) view.findViewById(R.id.laterbtn);


        // The total is shown as the formatted currency prefix, a space and the amount. With no
        // detail or no total it shows the zero string and sets totalAmount to "0", so that later
        // parsing still works.
        if (cartDetail != null && cartDetail.getTotalAmount() != null) {
            totalValue.setText(String.format(context.getString(R.string.currency),
                    AppUtils.getCurrencyCode(context)) + " " + AppUtils.formatAmount(
                    Double.parseDouble(cartDetail.getTotalAmount())));
            totalAmount = cartDetail.getTotalAmount();
        } else {
            totalValue.setText(getResources().getString(R.string.zero));
            totalAmount = "0";
        }

        // If Advance reservation is 1 then only show the advance reservation option to user

        if (cartDetail != null && cartDetail.getAdvanceReservation() != null
                && cartDetail.getAdvanceReservation().equals("1")) {

            advanceCard.setVisibility(View.VISIBLE);
        } else {
            advanceCard.setVisibility(View.GONE);
        }

        // When advance reservation is "1" this opens the date-time picker. Otherwise it falls back
        // to instant mode and explains why with a toast.
        laterButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (cartDetail != null && cartDetail.getAdvanceReservation() != null
                        && cartDetail.getAdvanceReservation().equals("1")) {

                    // The earliest allowed time from getDeliveryCalendar is used as both the
                    // initial and the minimum date, so the picker cannot go below the current time
                    // plus preparation time, and also delivery time unless this is a pickup.
                    Calendar c = getDeliveryCalendar();
                    SlideDateTimePicker.Builder builder = new SlideDateTimePicker.Builder(getFragmentManager());
                    builder.listener = dateTimeListener;
                    builder.initialDate = c.getTime();
                    builder.minDate = c.getTime();
                    builder.hour = c.get(Calendar.HOUR_OF_DAY);
                    builder.minute = c.get(Calendar.MINUTE);
                    builder.isClientSpecified24HourTime = true;
                    builder.is24HourTime = true;

                    // Builder values are copied straight into the picker fields and the dialog
                    // fragment is created here. maxDate, theme and indicatorColor keep whatever
                    // the builder holds, since they are not set above.
                    SlideDateTimePicker picker = new SlideDateTimePicker(builder.fm);
                    picker.mListener = builder.listener;
                    picker.mInitialDate = builder.initialDate;
                    picker.mMinDate = builder.minDate;
                    picker.mMaxDate = builder.maxDate;
                    SlideDateTimePicker.setIsClientSpecified24HourTime(picker, builder.isClientSpecified24HourTime);
                    picker.mIsClientSpecified24HourTime = true;
                    picker.mIs24HourTime = builder.is24HourTime;
                    picker.mTheme = builder.theme;
                    picker.mIndicatorColor = builder.indicatorColor;
                    picker.mHour = builder.hour;
                    picker.mMinute = builder.minute;
                    // A null picker.mListener aborts with an exception before anything is shown.
                    // A null picker.mInitialDate falls back to the current time.
                    if (picker.mListener == null) {
                        throw new NullPointerException("Attempting to bind null listener to SlideDateTimePicker");
                    }
                    if (picker.mInitialDate == null) {
                        picker.mInitialDate = new Date();
                    }
                    SlideDateTimeDialogFragment.newInstance(picker.mListener, picker.mInitialDate,
                            picker.mMinDate, picker.mMaxDate, picker.mIsClientSpecified24HourTime,
                            picker.mIs24HourTime, picker.mTheme, picker.mIndicatorColor, picker.mHour,
                            picker.mMinute)
                            .show(picker.mFragmentManager, "tagSlideDateTimeDialogFragment");

                    // Runs as soon as the picker opens, before any choice, so it only redraws the
                    // current mode. A chosen time is applied later in dateTimeListener.onDateTimeSet.
                    updateDateTimeViews();
                } else {
                    // Without advance reservation only instant delivery is possible, so the mode
                    // is forced back before redrawing.
                    isInstant = true;
                    updateDateTimeViews();
                    AppUtils.showToast(getActivity(), getString(R.string.instance_delivery));
                }

            }
        });

        // Switching to instant needs no picker. updateDateTimeViews also stamps the current time
        // as the delivery time.
        instantButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                isInstant = true;
                updateDateTimeViews();
            }
        });

        // Builds a fresh address dialog on every click. The selection made in it is copied into
        // the fields only when the dialog is dismissed.
        deliveryAddressCard.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View view) {

                // The title bar is removed and the background made transparent so the layout's own
                // card shape shows. The window is sized to the full display width further down.
                final Dialog dialog = new Dialog(getActivity());
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.delivery_address_dialog_new);
                dialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
                dialog.getWindow().getAttributes().windowAnimations =
                        R.style.DialogAnimation; // Setting the animations to dialog
                final ListView addressList = (ListView) dialog.findViewById(R.id.addressList);
                // The display width passed to setLayout makes the dialog span the screen, while
                // its height wraps the content.
                Display display = getActivity().getWindowManager().getDefaultDisplay();
                Rect r = new Rect();
                getActivity().getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
                int width = display.getWidth(); // deprecated
                dialog.getWindow().setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
                ImageView dialogClose = (ImageView) dialog.findViewById(R.id.crossbrn);
                TextView addNewAddress = (TextView) dialog.findViewById(R.id.addnewaddress);
                TextView dialogDone = (TextView) dialog.findViewById(R.id.done);
                final TextView noAddressText = (TextView) dialog.findViewById(R.id.noAddressText);
                final NestedScrollView addressDetailsNSV =
                        (NestedScrollView) dialog.findViewById(R.id.addressDetailsNSV);
                final TextView addressInfoView = (TextView) dialog.findViewById(R.id.addressInfo);
                final TextView blockInfoView = (TextView) dialog.findViewById(R.id.blockInfo);
                final TextView streetInfoView = (TextView) dialog.findViewById(R.id.streetInfo);
                final TextView buildingInfoView = (TextView) dialog.findViewById(R.id.buildingInfo);
                final TextView floorInfoView = (TextView) dialog.findViewById(R.id.floorInfo);
                final TextView phoneInfoView = (TextView) dialog.findViewById(R.id.phoneInfo);
                final TextView landmarkInfoView = (TextView) dialog.findViewById(R.id.landMarkInfo);


                // addressAdapter is created near the end of onCreateView, so it exists by the time
                // this click runs. The detail pane opens on the adapter's current selection.
                addressAdapter.showAddress(addressAdapter.selectedPosition,
                        addressInfoView,
                        blockInfoView,
                        streetInfoView,
                        buildingInfoView,
                        floorInfoView,
                        phoneInfoView,
                        landmarkInfoView);


                // With no profile or no address list, only the empty message is shown and no item
                // listener is attached.
                if (profile != null && profile.getAddress() != null) {

                    noAddressText.setVisibility(View.GONE);
                    addressDetailsNSV.setVisibility(View.VISIBLE);

                    addressList.setVisibility(View.VISIBLE);
                    addressList.setAdapter(addressAdapter);
                    addressList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                            // selectAddress checks that the address lies in one of the
                            // restaurant's zones and meets the minimum order. A false result
                            // leaves the detail pane and the adapter highlight unchanged.
                            if (selectAddress(position)) {

                                addressAdapter.showAddress(position,
                                        addressInfoView,
                                        blockInfoView,
                                        streetInfoView,
                                        buildingInfoView,
                                        floorInfoView,
                                        phoneInfoView,
                                        landmarkInfoView);

                                addressAdapter.notifyDataSetChanged();

                                LoginBean.Profile.Address addressInfo =
                                        profile.getAddress().get(position);

                                // Each field is overwritten only when it is non-empty, so an empty
                                // value keeps the text showAddress put there.
                                if (addressInfo.getAddressTitle() != null
                                        && !addressInfo.getAddressTitle().isEmpty()) {
                                    addressInfoView.setText(addressInfo.getAddressTitle());
                                }

                                if (addressInfo.getBlock() != null
                                        && !addressInfo.getBlock().isEmpty()) {
                                    blockInfoView.setText(addressInfo.getBlock());
                                }

                                if (addressInfo.getStreet() != null
                                        && !addressInfo.getStreet().isEmpty()) {
                                    streetInfoView.setText(addressInfo.getStreet());
                                }

                                if (addressInfo.getBuildingName() != null
                                        && !addressInfo.getBuildingName().isEmpty()) {
                                    buildingInfoView.setText(addressInfo.getBuildingName());
                                }

                                if (addressInfo.getFloor() != null
                                        && !addressInfo.getFloor().isEmpty()) {
                                    floorInfoView.setText(addressInfo.getFloor());

                                }
                                if (addressInfo.getContactNumber() != null
                                        && !addressInfo.getContactNumber().isEmpty()) {
                                    phoneInfoView.setText(addressInfo.getContactNumber());
                                }

                                if (addressInfo.getLandmark() != null
                                        && !addressInfo.getLandmark().isEmpty()) {
                                    landmarkInfoView.setText(addressInfo.getLandmark());
                                }
                            }
                        }
                    });

                } else {
                    addressList.setVisibility(View.GONE);
                    addressDetailsNSV.setVisibility(View.GONE);
                    noAddressText.setVisibility(View.VISIBLE);
                }

                dialogClose.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                    }
                });

                dialogDone.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                    }
                });

                // Writes the base total back into cartDetail before leaving. This drops the
                // delivery charge that selectAddress or restoreSavedAddress added, and the next
                // onCreateView reads the total again.
                addNewAddress.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AddAddressFragment fragment = new AddAddressFragment();
                        cartDetail.setTotalAmount(totalAmount);
                        dialog.dismiss();
                        ((PikaFoodMainActivity) getActivity())
                                .showFragment("CART", fragment, true, true);
                    }
                });


                // Runs on every dismissal: close, done, or add new address. It copies the
                // adapter's selected position into addressId, addressTitle and addressPosition,
                // and shows the title on the card.
                dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        if (addressAdapter.selectedPosition >= 0) {

                            deliveryAddressLabel.setVisibility(View.VISIBLE);
                            addressId = profile.getAddress()
                                    .get(addressAdapter.selectedPosition).getAddressId();
                            addressTitle = profile.getAddress()
                                    .get(addressAdapter.selectedPosition).getAddressTitle();
                            addressPosition = addressAdapter.selectedPosition;

                            deliveryAddressValue.setText(addressTitle);
                        }
                    }
                });

                dialog.show();
            }
        });

        // Opens the payment dialog on the shared paymentAdapter, so the highlighted row persists
        // between openings.
        paymentCard.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                final Dialog dialog = new Dialog(getActivity());
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.paywith_dialog);
                dialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
                dialog.getWindow().getAttributes().windowAnimations =
                        R.style.DialogAnimation; // Setting the animations to dialog
                ListView paymentTypeList = (ListView) dialog.findViewById(R.id.paymenttype);
                Display display = getActivity().getWindowManager().getDefaultDisplay();
                Rect r = new Rect();
                getActivity().getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
                int width = display.getWidth(); // deprecated
                dialog.getWindow().setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
                paymentTypeList.setAdapter(paymentAdapter);
                paymentTypeList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                        // Position 0 maps to the cash mode string and payment type "1", position 1
                        // to card and "2". Any other position leaves paymentMode and the saved
                        // type as they were.
                        paymentAdapter.selectedPosition = position;
                        paymentAdapter.notifyDataSetChanged();
                        paymentPosition = position;

                        if (paymentPosition == 0) {

                            paymentMode = getResources().getString(R.string.paymentmodecash);
                            cartDetail.setPaymentType("1");

                        } else if (paymentPosition == 1) {

                            paymentMode = getResources().getString(R.string.paymentmodecard);
                            cartDetail.setPaymentType("2");
                        }
                    }
                });

                ImageView dialogClose = (ImageView) dialog.findViewById(R.id.crossbrn);
                TextView doneText = (TextView) dialog.findViewById(R.id.done);

                dialogClose.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        dialog.dismiss();
                    }
                });

                doneText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                    }
                });

                // The dismiss listener is attached after show(). It still runs, because dismissal
                // happens only after later user input.
                dialog.show();

                dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        // The label shown on the card and checked at checkout comes from
                        // paymentModes at the chosen position.
                        if (paymentPosition >= 0) {
                            paymentTypeName = paymentModes.get(paymentPosition);
                            paymentTypeValue.setText(paymentTypeName);
                        }
                    }
                });

            }
        });

        // Opens the phone dialog with a new adapter each time, seeded with the current
        // phoneNumberPosition so the last choice is highlighted.
        phoneCard.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                final Dialog dialog = new Dialog(getActivity());
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.phone_dialog);
                dialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
                dialog.getWindow().getAttributes().windowAnimations =
                        R.style.DialogAnimation; // Setting the animations to dialog
                final ListView phoneNumberList = (ListView) dialog.findViewById(R.id.phoneList);
                TextView noPhoneNumber =
                        (TextView) dialog.findViewById(R.id.noAddressText);
                Display display = getActivity().getWindowManager().getDefaultDisplay();
                Rect r = new Rect();
                getActivity().getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
                int width = display.getWidth(); // deprecated
                dialog.getWindow().setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);

                final ChoiceAdapter phoneAdapter =
                        new ChoiceAdapter(getActivity(), phoneNumbers, phoneNumberPosition);
                phoneNumberList.setAdapter(phoneAdapter);

                phoneNumberList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                        phoneAdapter.selectedPosition = position;
                        phoneAdapter.notifyDataSetChanged();
                        // The TextView is updated at once because checkout reads the contact
                        // number from this view, not from a field.
                        phoneNumberValue.setText(phoneNumbers.get(position));
                        phoneNumberPosition = position;
                    }
                });

                if (phoneNumbers.isEmpty()) {
                    phoneNumberList.setVisibility(View.GONE);
                    noPhoneNumber.setVisibility(View.VISIBLE);
                } else {
                    phoneNumberList.setVisibility(View.VISIBLE);
                    noPhoneNumber.setVisibility(View.GONE);
                }


                ImageView dialogClose = (ImageView) dialog.findViewById(R.id.crossbrn);
                TextView doneAdd = (TextView) dialog.findViewById(R.id.addphone);
                TextView doneText = (TextView) dialog.findViewById(R.id.done);
                final EditText phoneNoET = (EditText) dialog.findViewById(R.id.dialog_phoneno);

                dialogClose.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        dialog.dismiss();
                    }
                });

                doneText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                    }
                });

                doneAdd.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // An input that is empty after trimming gets an error and keeps the dialog
                        // open. Otherwise the number is appended without a duplicate check and
                        // selected by index: with two numbers listed, the new one becomes position
                        // 2.
                        String phoneNo = phoneNoET.getText().toString().trim();

                        // Validating Phone Number
                        if (TextUtils.isEmpty(phoneNo)) {
                            phoneNoET.setError(context.getResources()
                                    .getString(R.string.please_enter_valid_number));
                        } else {
                            phoneNumbers.add(phoneNo);
                            phoneNumberPosition = phoneNumbers.size() - 1;
                            contactNumber = phoneNo;
                            phoneNumberValue.setText(contactNumber);
                            dialog.dismiss();
                        }
                    }
                });

                dialog.show();

                dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        // The position is saved into cartDetail so the code after
                        // restoreSavedAddress can show the same number when the view is rebuilt.
                        if (phoneNumberPosition >= 0) {
                            phoneNumberValue.setText(phoneNumbers.get(phoneNumberPosition));
                            cartDetail.setPhoneNumberPosition(phoneNumberPosition);
                        }
                    }
                });

            }
        });

        // The checks run in order: address (skipped for pickup), payment, phone. The first failure
        // shows a toast and nothing is sent.
        checkoutButton.setOnClickListener(new SingleClickListener() {
            @Override
            public void onSafeClick() {

                if (!isPickUp
                        && (addressTitle == null || addressTitle.isEmpty())) {
                    AppUtils.showToast(context, getString(R.string.please_select_address));
                }
                else {
                    // Read from the view so that a number picked in the dialog, restored from the
                    // saved address or from the cart detail, is the one sent. The "not selected"
                    // placeholder text counts as no number.
                    contactNumber = phoneNumberValue.getText().toString();
                    if (paymentTypeName == null
                            || paymentTypeName.isEmpty()) {
                        AppUtils.showToast(context, getString(R.string.please_select_payment));
                    } else if (contactNumber == null || contactNumber.isEmpty() ||
                            contactNumber.equalsIgnoreCase(getString(R.string.not_selected))) {
                        AppUtils.showToast(context, getString(R.string.please_select_number));
                    } else {

                        // Without a cart object the click does nothing further.
                        if (cartBean != null) {

                            // Later mode requires the chosen time to still be ahead of the click
                            // time. A time that has passed while the screen was open shows the
                            // correcttime toast and stops.
                            if (isInstant || laterDate.compareTo(new Date()) > 0) {
                            } else {
                                AppUtils.showToast(context, getString(R.string.correcttime));
                                return;
                            }

                            // The cart is serialized once and sent as the menu parameter of both
                            // the validation and the order request.
                            Gson gson = new Gson();

                            String cartJson = gson.toJson(cartBean);

                            String validateUrl;

                            String params;

                            // The same request code is passed both to buildUrl and to ApiRequest.
                            validateUrl = AppUtils.buildUrl((byte) 14);

                            // Validation request. For pickup, zoneId is sent as "0" and
                            // deliveryCharge as "0" (via getDeliveryChargeToSend). deliveryCheck is "1"
                            // for instant and "2" for later. The cart itself is sent as JSON in
                            // menu.
                            params = "userId=" + StoreEntityBean.getInstance()
                                    .getLoginBean().getProfile().getUserId() +
                                    "&requestType=" + 1 +
                                    "&restId=" + cartDetail.getRestId() +
                                    "&totalAmount=" + AppUtils.formatAmountString(cartDetail.getTotalAmount()) +
                                    "&subTotal=" + AppUtils.formatAmountString(cartDetail.getSubTotal()) +
                                    "&address=" + addressId +
                                    "&zipcode=" + cartDetail.getZipcode() +
                                    "&cityId=" + cartDetail.getCityId() +
                                    "&locationId=" + cartDetail.getLocationId() +
                                    "&countryId=" + cartDetail.getCountryId() +
                                    "&serviceTaxPercent=" + cartDetail.getServiceTaxPercent() +
                                    "&vatTax=" + cartDetail.getVatTax() +
                                    "&deliveryCharge=" + AppUtils.formatAmountString(getDeliveryChargeToSend()) +
                                    "&offercatId=" + cartDetail.getCatId() +
                                    "&offerId=" + cartDetail.getOfferId() +
                                    "&offerPrice=" + AppUtils.formatAmountString(cartDetail.getOfferPrice()) +
                                    "&discountAmount=" + cartDetail.getDiscount() +
                                    "&minimumPurchaseAmount=" + cartDetail.getMinimumOfferOrder() +
                                    "&maximumDiscountAmount=" + cartDetail.getMaximumOfferorder() +
                                    "&contactNumber=" + contactNumber +
                                    "&paymentMode=" + paymentMode +
                                    "&zoneId=" + (isPickUp ? "0" : cartDetail.getZoneId()) +
                                    "&serviceTax=" + cartDetail.getServiceTax() +
                                    "&deliveryStatus=" + cartDetail.getDeliveryStatus() +
                                    "&deliveryCheck=" + getDeliveryType() +
                                    "&deliveryDateTime=" + deliveryDateTime +
                                    "&advanceReservation=" + cartDetail.getAdvanceReservation() +
                                    "&branchId=" + cartDetail.getBranchId() +
                                    "&menu=" + cartJson;

                            // The response listener parses the result. On code 1 it places the
                            // order, on code 0 it shows a validation failure, and on any other
                            // code it does nothing.
                            new ApiRequest(context, validateUrl,
                                    (byte) 14,
                                    true, new ResponseListener() {
                                @Override
                                public void onResponse(Object object) {

                                    ValidateOrderBean validateOrderBean = new Gson().
                                            fromJson(object.toString(), ValidateOrderBean.class);

                                    if (validateOrderBean != null
                                            && validateOrderBean.getResult_code() == 1) {

                                        // The order is placed only when the server reports that
                                        // the cart was neither deleted nor updated. Otherwise the
                                        // cart is cleared and the back stack is popped twice,
                                        // leaving this screen without an order.
                                        if (!validateOrderBean.getIsDeleteCart().equalsIgnoreCase("1")
                                                && !validateOrderBean.getIsUpdated().equalsIgnoreCase("1")) {

                                            // The order parameters repeat the validation ones.
                                            // They leave out requestType and add stateId "0" and
                                            // isPickUp as 1 or 0.
                                            String orderUrl = AppUtils.buildUrl((byte) 10);

                                            String orderParams =
                                                    "userId=" + StoreEntityBean.getInstance()
                                                            .getLoginBean().getProfile().getUserId()
                                                            + "&restId=" + cartDetail.getRestId()
                                                            + "&totalAmount=" +
                                                            AppUtils.formatAmountString(cartDetail.getTotalAmount())
                                                            + "&subTotal=" +
                                                            AppUtils.formatAmountString(cartDetail.getSubTotal())
                                                            + "&address=" + addressId
                                                            + "&zipcode=" + cartDetail.getZipcode()
                                                            + "&cityId=" + cartDetail.getCityId()
                                                            + "&stateId=" + "0"
                                                            + "&locationId=" + cartDetail.getLocationId()
                                                            + "&countryId=" + cartDetail.getCountryId()
                                                            + "&serviceTaxPercent=" + cartDetail.getServiceTaxPercent()
                                                            + "&vatTax=" + cartDetail.getVatTax()
                                                            + "&deliveryCharge=" + AppUtils.formatAmountString(getDeliveryChargeToSend())
                                                            + "&offercatId=" + cartDetail.getCatId()
                                                            + "&offerId=" + cartDetail.getOfferId()
                                                            + "&offerPrice=" +
                                                            AppUtils.formatAmountString(cartDetail.getOfferPrice())
                                                            + "&discountAmount=" + cartDetail.getDiscount()
                                                            + "&minimumPurchaseAmount=" + cartDetail.getMinimumOfferOrder()
                                                            + "&maximumDiscountAmount=" + cartDetail.getMaximumOfferorder()
                                                            + "&contactNumber=" + contactNumber
                                                            + "&paymentMode=" + paymentMode
                                                            + "&zoneId=" + (isPickUp ? "0" :
                                                            cartDetail.getZoneId())
                                                            + "&isPickUp=" + (isPickUp ? 1 : 0)
                                                            + "&serviceTax=" + cartDetail.getServiceTax()
                                                            + "&deliveryStatus=" + cartDetail.getDeliveryStatus()
                                                            + "&deliveryCheck=" + getDeliveryType()
                                                            + "&deliveryDateTime=" + deliveryDateTime
                                                            + "&advanceReservation=" + cartDetail.getAdvanceReservation()
                                                            + "&branchId=" + cartDetail.getBranchId()
                                                            + "&menu=" + cartJson;


                                            new ApiRequest(context, orderUrl,
                                                    (byte) 10, true, new ResponseListener() {
                                                @Override
                                                public void onResponse(Object object) {

                                                    // Result code 1 shows the success dialog with the
                                                    // order details. Any other code shows the server's
                                                    // error message if one is present, and otherwise
                                                    // nothing.
                                                    OrderCheckoutModel orderBean = new Gson()
                                                            .fromJson(object.toString(),
                                                                    OrderCheckoutModel.class);

                                                    if (orderBean != null && orderBean.getResultCode().intValue() == 1) {

                                                        showOrderConfirmation(getString(R.string.order_success),
                                                                orderBean.getSuccessMsg(),
                                                                false,
                                                                orderBean);

                                                    } else if (orderBean != null && orderBean.getError_msg() != null) {

                                                        showOrderConfirmation(getString(R.string.order_failure),
                                                                orderBean.getError_msg(),
                                                                false,
                                                                orderBean);
                                                    }
                                                }
                                            }, orderParams);
                                        }
                                        else {

                                            ((PikaFoodMainActivity) context).clearCart();
                                            ((PikaFoodMainActivity) context).onBackPressed();
                                            ((PikaFoodMainActivity) context).onBackPressed();
                                        }
                                    }
                                    else if (validateOrderBean != null
                                            && validateOrderBean.getResult_code() == 0) {

                                        showOrderConfirmation(getString(R.string.order_failure),
                                                validateOrderBean.getError_msg(),
                                                true,
                                                null);
                                    }
                                }
                            }, params);
                        }
                    }
                }
            }
        });

        // Must be created before restoreSavedAddress, which writes its selectedPosition.
        // addressPosition holds -1 here unless an earlier address dialog of this instance set it.
        addressAdapter = new AddressAdapter(getActivity(), profile, addressPosition);

        // If PickUp is selected as true then not show delivery option for them. If pickup is false
        // show the delivery option to user.
        if (isPickUp) {

            deliveryAddressCard.setVisibility(View.GONE);
            // Pickup orders send address "0". The delivery charge row keeps its layout default
            // instead of being shown.
            addressId = "0";
        } else {
            deliveryAddressCard.setVisibility(View.VISIBLE);
            deliveryChargeLayout.setVisibility(View.VISIBLE);
            // Re-selects the address saved in cartDetail and adds its zone charge to the displayed
            // total.
            restoreSavedAddress();
        }

        // Draws the mode icons and date text. In instant mode this also replaces the restored
        // delivery time with the current time.
        updateDateTimeViews();

        // A saved phone position that is within range overrides the number that
        // restoreSavedAddress took from the address.
        if (phoneNumberPosition >= 0 && phoneNumberPosition < cartDetail.getPhoneNumberList().size()) {
            contactNumber = cartDetail.getPhoneNumberList().get(phoneNumberPosition);
            phoneNumberValue.setText(contactNumber);
        }

        // Only cash is offered. A single mode is selected automatically, so the payment check at
        // checkout passes without opening the dialog.
        paymentModes = new ArrayList<>();
        paymentModes.add(getResources().getString(R.string.cash));
        paymentAdapter = new ChoiceAdapter(getActivity(), paymentModes, paymentPosition);

        if (paymentModes != null && paymentModes.size() > 0
                && paymentModes.size() == 1) {

            paymentPosition = 0;
            paymentAdapter.selectedPosition = paymentPosition;
            paymentMode = getResources().getString(R.string.paymentmodecash);
            paymentTypeName = paymentModes.get(paymentPosition);
            paymentTypeValue.setText(paymentTypeName);
        }

        // Restores a saved payment type with the same mapping as the dialog: "1" is position 0
        // with cash, "2" is position 1 with card.
        if (cartDetail.getPaymentType() != null && !cartDetail.getPaymentType().isEmpty() &&
                paymentModes != null && paymentModes.size() > 0) {

            if (cartDetail.getPaymentType().equalsIgnoreCase("1")) {

                paymentPosition = 0;
                paymentAdapter.selectedPosition = paymentPosition;
                paymentMode = getResources().getString(R.string.paymentmodecash);
                paymentTypeName = paymentModes.get(paymentPosition);
                paymentTypeValue.setText(paymentTypeName);

            } else if (cartDetail.getPaymentType().equalsIgnoreCase("2")) {

                paymentPosition = 1;
                paymentAdapter.selectedPosition = paymentPosition;
                paymentMode = getResources().getString(R.string.paymentmodecard);
                paymentTypeName = paymentModes.get(paymentPosition);
                paymentTypeValue.setText(paymentTypeName);
            }
        }

        return view;
    }

    /**
     * A chosen time switches to later mode and stores both the Date and its formatted text. Cancel
     * only redraws, so the previous mode stays.
     */
    SlideDateTimeListener dateTimeListener = new SlideDateTimeListener() {
        @Override
        public void onDateTimeSet(Date date) {
            laterDate = date;
            deliveryDateTime = dateFormat.format(date);
            isInstant = false;
            updateDateTimeViews();

        }

        @Override
        public void onDateTimeCancel() {
            updateDateTimeViews();
        }
    };

    /**
     * Returns now plus the preparation minutes, plus the delivery minutes unless this is a pickup.
     * With "20" and "15" at noon it gives 12:35, and for a pickup 12:20. A non-numeric value is
     * caught and the current time is returned.
     */
    Calendar getDeliveryCalendar() {

        try {
            final Calendar c = Calendar.getInstance();
            long currentMills = c.getTimeInMillis();
            String deliveryTime = null;
            String prepareTime = null;

            if (cartDetail != null
                    && cartDetail.getDeliveryTime() != null
                    && !cartDetail.getDeliveryTime().isEmpty()) {
                deliveryTime = cartDetail.getDeliveryTime();
            }

            if (cartDetail != null
                    && cartDetail.getPrepresionTime() != null
                    && !cartDetail.getPrepresionTime().isEmpty()) {
                prepareTime = cartDetail.getPrepresionTime();
            }

            long initialMills = 0;

            if (prepareTime != null && !prepareTime.isEmpty()) {
                // Minutes are multiplied in int arithmetic, so values above 35791 minutes wrap
                // before the result is widened to long.
                initialMills = (Integer.parseInt(prepareTime) * 60 * 1000);
            }

            if (!isPickUp && deliveryTime != null && !deliveryTime.isEmpty()) {
                initialMills = initialMills + (Integer.parseInt(deliveryTime) * 60 * 1000);
            }

            c.setTimeInMillis(currentMills + initialMills);

            return c;

        } catch (Exception e) {
            e.printStackTrace();

            return Calendar.getInstance();
        }

    }

    /**
     * Returns true only when the address's location id matches one of the restaurant's zones
     * (ignoring case) and the cart meets that zone's minimum order. The first matching zone
     * decides.
     */
    public boolean selectAddress(int position) {

        boolean isSupported = false;

        try {

            if (cartDetail.getLocation() != null
                    && profile.getAddress().get(position).getLocationId() != null) {

                for (int i = 0; i < cartDetail.getLocation().size(); i++) {

                    if (profile.getAddress().get(position).getLocationId().
                            equalsIgnoreCase(cartDetail.getLocation().get(i).getLocationId())) {

                        double minOrderAmount = 0;
                        // This local shadows the field. It is the base total plus the zone charge,
                        // for example "90" and "5" give 95.
                        double totalAmount = Double.parseDouble(this.totalAmount) + Double.parseDouble(cartDetail.getLocation().get(i).getDeliveryCharge());
                        // Rounds the sum through formatAmount and strips thousands separators so it
                        // parses back to a double. For example "1,234.50" becomes 1234.5.
                        totalAmount = Double.parseDouble(AppUtils.formatAmount(totalAmount).replace(",", ""));
                        deliveryChargeValue.setText(String.format(context.getString(R.string.currency),
                                AppUtils.getCurrencyCode(context)) + " " +
                                AppUtils.formatAmount(Double.parseDouble(cartDetail.getLocation().get(i).
                                        getDeliveryCharge().replace(",", ""))));

                        // A missing or blank minimum counts as 0, so any total passes.
                        if (cartDetail.getLocation().get(i).getMinOrderAmount() != null
                                && !cartDetail.getLocation().get(i).getMinOrderAmount().trim().isEmpty())
                            minOrderAmount = Double.parseDouble(cartDetail.getLocation().get(i)
                                    .getMinOrderAmount());

                        // Subtracting the charge compares the minimum with the rounded cart amount
                        // alone. With a total of 90, a charge of 5 and a minimum of 100, 95 minus
                        // 5 is 90, the dialog is shown and false is returned.
                        if (minOrderAmount > (totalAmount - Double.parseDouble(cartDetail.getLocation()
                                .get(i).getDeliveryCharge()))) {

                            final Dialog infoDialog = new Dialog(context);
                            infoDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                            infoDialog.setContentView(R.layout.zoneorderinfo);
                            infoDialog.getWindow().setBackgroundDrawableResource(R.color.transparent);

                            TextView minInfo = (TextView) infoDialog.findViewById(R.id.infotxt);
                            TextView infoBtn = (TextView) infoDialog.findViewById(R.id.infoBtn);

                            infoBtn.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    infoDialog.dismiss();
                                }
                            });

                            minInfo.setText(String.format(getString(R.string.minimumorder1),
                                    AppUtils.getCurrencyCode(context), String.valueOf(minOrderAmount))
                                    +
                                    String.format(getString(R.string.minimumorder2),
                                            AppUtils.getCurrencyCode(context),
                                            String.valueOf(Double.parseDouble(cartDetail.getLocation().get(i).
                                                    getDeliveryCharge())))
                                    + context.getString(R.string.minimumorder3));

                            // Returning here skips the "not supported" snackbar, because
                            // isSupported is never checked on this path.
                            infoDialog.show();

                            // Minimum order not reached: the address is not selected
                            return false;

                        } else {

                            // String.valueOf gives text such as "95.0". Only cartDetail gets the
                            // charged total, while the totalAmount field keeps the base value.
                            cartDetail.setTotalAmount(String.valueOf(totalAmount));

                            cartDetail.setDeliveryCharge(cartDetail.getLocation()
                                    .get(i).getDeliveryCharge());

                            cartDetail.setZoneId(cartDetail.getLocation().get(i).getZoneId());
                            totalValue.setText(String.format(context.getString(R.string.currency),
                                    AppUtils.getCurrencyCode(context)) + " " + AppUtils.formatAmount(totalAmount));
                            // The location id is written twice, and the address's own id, written
                            // last, is the one kept. The two values match apart from letter case.
                            cartDetail.setLocationId(cartDetail.getLocation().get(i).getLocationId());
                            cartDetail.setCountryId(profile.getAddress().get(position).getCountryId());
                            cartDetail.setCityId(profile.getAddress().get(position).getCityId());
                            cartDetail.setLocationId(profile.getAddress().get(position).getLocationId());
                            cartDetail.setAddress(profile.getAddress().get(position).getAddressId());

                            AppUtils.showSnackbar(getActivity(),
                                    (String.format(getString(R.string.deliveredcharge),
                                            AppUtils.getCurrencyCode(context)) +
                                            Double.parseDouble(cartDetail.getLocation().get(i).
                                                    getDeliveryCharge().replace(",", ""))));

                            isSupported = true;
                            break;
                        }
                    }
                }
            }

            // Also reached when the zone list or the address's location id is null, or when no
            // zone matches.
            if (!isSupported) {
                AppUtils.showSnackbar(getActivity(), getActivity().getResources()
                        .getString(R.string.addressnotsupported_rest_new));
            }

        } catch (Exception e) {
            // A parse or index failure returns false. The snackbar is skipped if the exception
            // came before it.
            e.printStackTrace();
            isSupported = false;
        }

        return isSupported;
    }

    /**
     * Finds the profile address whose id equals the saved one and checks it against each matching
     * zone. On success it restores the selection, phone, title, zone, charge and total.
     */
    private void restoreSavedAddress() {
        if (profile != null && profile.getAddress() != null
                && cartDetail.getAddress() != null) {
            for (int i = 0; i < profile.getAddress().size(); i++) {
                if (!(profile.getAddress().get(i).getAddressId().equals(cartDetail.getAddress())))
                    continue;

                if (cartDetail.getLocation() != null) {
                    for (int j = 0; j < cartDetail.getLocation().size(); j++) {
                        if (profile.getAddress().get(i).getLocationId().equalsIgnoreCase(
                                cartDetail.getLocation().get(j).getLocationId())) {

                            double subTotal = 0;
                            double minOrderAmount = 0;

                            try {
                                // If parsing fails, the value stays 0, so an unparsable minimum
                                // lets the address be restored.
                                subTotal = Double.parseDouble(cartDetail.getTotalAmount());
                                minOrderAmount = Double.parseDouble(cartDetail.getLocation().get(j).getMinOrderAmount());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            // Returns from the whole method, so no address is preselected and the
                            // user must pick one again.
                            if (minOrderAmount > subTotal) {
                                return;
                            }

                            // Sets the adapter's selection directly, because the address dialog
                            // and its dismiss listener read addressAdapter.selectedPosition.
                            addressAdapter.selectedPosition = i;

                            addressId = profile.getAddress()
                                    .get(addressAdapter.selectedPosition).getAddressId();

                            contactNumber = profile.getAddress().get(addressAdapter.selectedPosition)
                                    .getContactNumber();
                            phoneNumberValue.setText(contactNumber);

                            addressTitle = profile.getAddress()
                                    .get(addressAdapter.selectedPosition).getAddressTitle();

                            deliveryAddressValue.setText(addressTitle);

                            cartDetail.setZoneId(cartDetail.getLocation().get(j).getZoneId());

                            cartDetail.setDeliveryCharge(
                                    cartDetail.getLocation().get(j).getDeliveryCharge());

                            deliveryChargeValue.setText(String.format(context.getString(R.string.currency),
                                    AppUtils.getCurrencyCode(context)) + " " +
                                    AppUtils.formatAmount(Double.parseDouble(cartDetail.getLocation().get(j).
                                            getDeliveryCharge())));

                            // The charged total is written into cartDetail. The totalAmount field
                            // was read before this and stays at the base value.
                            subTotal =
                                    subTotal + Double.parseDouble(cartDetail.getLocation().get(j).
                                            getDeliveryCharge());

                            cartDetail.setTotalAmount(String.valueOf(subTotal));

                            totalValue.setText(String.format(context.getString(R.string.currency),
                                    AppUtils.getCurrencyCode(context)) + " " + AppUtils.formatAmount(subTotal));
                        }
                    }
                }


            }
        }
    }

    /**
     * Pickup always sends "0", whatever charge a previously selected address left in cartDetail.
     */
    String getDeliveryChargeToSend() {
        String charge = cartDetail.getDeliveryCharge();
        if (isPickUp)
            charge = "0";
        return charge;
    }


    // Delivery check sent with the order: "1" for instant delivery, "2" for a chosen later time

    String getDeliveryType() {
        String type;

        if (isInstant) {
            type = "1";
        } else {
            type = "2";
        }

        return type;
    }

    // This function change the icons based on the delivery option selected by user.
    public void updateDateTimeViews() {
        // In instant mode the delivery time is reset to the current time on every call. In later
        // mode the picker's text is kept.
        if (isInstant) {
            instantIcon.setImageResource(R.drawable.green_right);
            laterIcon.setImageResource(R.drawable.none_right);
            deliveryDateTime = dateFormat.format(new Date());
        } else {
            laterIcon.setImageResource(R.drawable.green_right);
            instantIcon.setImageResource(R.drawable.none_right);
        }

        // Saves mode, time text and later date into the shared detail, where onCreateView reads
        // them back on the next visit.
        if (cartDetail != null) {
            cartDetail.setIsInstant(isInstant);
            cartDetail.setDateAndTime(deliveryDateTime);
            cartDetail.setLaterDate(laterDate);
        }

        // Converts the stored 24-hour text into day/month/year with 12-hour time and an am/pm
        // marker for display.
        orderDateValue.setText(AppUtils.formatDate("yyyy-MM-dd HH:mm:ss",
                "dd/MM/yyyy, hh:mm aaa", deliveryDateTime));
    }


    /**
     * checkValidation is true for a validation failure and false for order results. orderBean
     * carries the details for the expandable summary and is null when there are none.
     */
    public void showOrderConfirmation(final String header, String message,
                                      final boolean checkValidation, final OrderCheckoutModel orderBean) {

        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setContentView(
                R.layout.order_confirm_popup_new);
        dialog.getWindow().setBackgroundDrawableResource(R.color.transparent);

        Display display = getActivity().getWindowManager().getDefaultDisplay();
        Rect r = new Rect();
        getActivity().getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
        int width = display.getWidth(); // deprecated

        ImageView dialogImage = (ImageView) dialog.findViewById(R.id.dialogImg);
        final TextView showDetails = (TextView) dialog.findViewById(R.id.showDetails);
        final NestedScrollView orderDetails =
                (NestedScrollView) dialog.findViewById(R.id.orderDetails);

        // The details toggle and summary are filled only for an order result whose header is not
        // the failure text and whose bean is non-null. Success also swaps in the smiling image.
        if (checkValidation || header.equalsIgnoreCase(getString(R.string.order_failure))
                || orderBean == null) {
            showDetails.setVisibility(View.GONE);

        } else {
            dialogImage.setImageResource(R.drawable.ic_sentiment_satisfied_white_24px);
            showDetails.setVisibility(View.VISIBLE);

            TextView orderId = (TextView) dialog.findViewById(R.id.orderId);
            TextView orderDate = (TextView) dialog.findViewById(R.id.orderDate);
            TextView orderDelevery = (TextView) dialog.findViewById(R.id.deliveryTime);
            TextView orderTotal = (TextView) dialog.findViewById(R.id.itemPrice);
            TextView offerAmount = (TextView) dialog.findViewById(R.id.offerAmount);
            TextView serviceCharge = (TextView) dialog.findViewById(R.id.serviceChange);
            TextView deliveryCharge = (TextView) dialog.findViewById(R.id.deliveryCharge);
            TextView totalAmount = (TextView) dialog.findViewById(R.id.totalAmount);

            OrderCheckoutModel.OrderDetails details = orderBean.getOrderDetails();

            // Each summary field is set only when the server sent it, so missing values keep the
            // layout's default text.
            if (details != null) {
                if (details.getOrderId() != null)
                    orderId.setText(details.getOrderId());

                if (details.getOrderDate() != null)
                    orderDate.setText(AppUtils.formatDate("yyyy-MM-dd HH:mm:ss",
                            "dd/MM/yyyy, hh:mm aaa", details.getOrderDate()));

                if (details.getDeliveryTime() != null) {
                    orderDelevery.setText(String.format(getString(R.string.delivery_time_value),
                            details.getDeliveryTime()));
                }

                if (details.getSubTotal() != null)
                    orderTotal.setText(String.format(getString(R.string.currency_with_cash),
                            AppUtils.getCurrencyCode(getActivity()), details.getSubTotal()));

                if (details.getOfferAmount() != null)
                    offerAmount.setText(String.format(getString(R.string.currency_with_cash),
                            AppUtils.getCurrencyCode(getActivity()), details.getOfferAmount()));

                if (details.getServiceCharge() != null)
                    serviceCharge.setText(String.format(getString(R.string.currency_with_cash),
                            AppUtils.getCurrencyCode(getActivity()), details.getServiceCharge()));

                if (details.getDeliveryCharge() != null)
                    deliveryCharge.setText(String.format(getString(R.string.currency_with_cash),
                            AppUtils.getCurrencyCode(getActivity()), details.getDeliveryCharge()));

                if (details.getTotalAmount() != null)
                    totalAmount.setText(String.format(getString(R.string.currency_with_cash),
                            AppUtils.getCurrencyCode(getActivity()), details.getTotalAmount()));
            }
        }

        TextView confirmHeader = (TextView) dialog.findViewById(R.id.confirmHeader);
        confirmHeader.setText(header);
        TextView confirmMessage = (TextView) dialog.findViewById(R.id.confirmMessage);
        confirmMessage.setText(message);

        showDetails.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles the summary's visibility and switches the label and arrow between the
                // show and hide states.
                if (orderDetails.getVisibility() == View.VISIBLE) {
                    orderDetails.setVisibility(View.GONE);
                    showDetails.setText(getString(R.string.show_details));
                    showDetails.setCompoundDrawablesRelativeWithIntrinsicBounds(0,0,R.drawable.ic_keyboard_arrow_down_grey_24dp,0);
                } else {
                    orderDetails.setVisibility(View.VISIBLE);
                    showDetails.setText(getString(R.string.hide_details));
                    showDetails.setCompoundDrawablesRelativeWithIntrinsicBounds(0,0,R.drawable.ic_keyboard_arrow_up_grey_24dp,0);
                }
            }
        });

        TextView confirmOkButton = (TextView) dialog.findViewById(R.id.confirmOkButton);

        confirmOkButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Any outcome clears the cart and goes back once. A second back press happens only
                // when checkValidation is true and the header is not the failure text.
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }

                ((PikaFoodMainActivity) context).clearCart();
                ((PikaFoodMainActivity) context).onBackPressed();
                if (checkValidation && !header.equalsIgnoreCase(getString(R.string.order_failure)))
                    ((PikaFoodMainActivity) context).onBackPressed();
            }
        });

        // The size is applied after the content is set so the dialog takes the full display width.
        dialog.getWindow().setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Not cancelable, so the back key and outside touches cannot close it. The OK button,
        // which clears the cart, is the only way out.
        dialog.setCancelable(false);
        dialog.show();
    }
}
