/*
 * Collects a delivery address for an award and hands it to a presenter to send. onCreate seeds one
 * shared Address with the award id and unique id from the launching intent and with the stored
 * account id. The region picker, the detail-field watcher and the submit button then fill in and
 * act on that same object. The presenter reports back through the view callbacks, and only the
 * success callback closes the screen.
 */
package say.whatever.sunflower.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import say.whatever.R;
import say.whatever.sunflower.Iview.AddressManagerView;
import say.whatever.sunflower.base.BaseActivity;
import say.whatever.sunflower.bean.Address;
import say.whatever.sunflower.city.CityPickerDialog;
import say.whatever.sunflower.presenter.AddressManagerPresenter;
import say.whatever.sunflower.presenter.impl.AddressManagerPresenterImpl;
import say.whatever.sunflower.utils.SpUtil;

public class ManagerAddressActivity extends BaseActivity implements AddressManagerView {

    @BindView(R.id.ivBack)
    ImageView ivBack;
    @BindView(R.id.etAddressManagerName)
    EditText etAddressManagerName;
    @BindView(R.id.etAddressManagerPhone)
    EditText etAddressManagerPhone;
    @BindView(R.id.textView)
    TextView textView;
    @BindView(R.id.tvAddressManagerCity)
    TextView tvAddressManagerCity;
    @BindView(R.id.llAddressManagerAddress)
    LinearLayout llAddressManagerAddress;
    @BindView(R.id.etAddressManagerAddressDetail)
    EditText etAddressManagerAddressDetail;
    @BindView(R.id.tvAddressManagerSubmit)
    TextView tvAddressManagerSubmit;

    /**
     * Recreated on every tap of the address row, so each showing gets the styling and callback
     * below afresh.
     */
    CityPickerDialog cityPickerDialog;
    AddressManagerPresenter presenter;
    /**
     * A single Address filled in stages: intent extras in onCreate, region when the picker is
     * confirmed, contact and detail text on submit. The same instance is sent each time submit is
     * pressed.
     */
    private Address address = new Address();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_manager_address);
        ButterKnife.bind(this);
        presenter = new AddressManagerPresenterImpl(this);
        // Falls back to -2 when no award id extra is present, as happens when launched through the
        // no-argument start; uniqueId is then null.
        address.setAwardId(getIntent().getIntExtra("awardId", -2));
        address.setAwardUniqueId(getIntent().getStringExtra("uniqueId"));
        // The account id comes from shared preferences and is -1 when none is stored.
        address.setUserId(SpUtil.getInt("acctId", -1));
        initListeners();
    }

    private void initListeners() {
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        llAddressManagerAddress.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                cityPickerDialog = new CityPickerDialog(ManagerAddressActivity.this);
                cityPickerDialog.setBarColor(R.color.line_f2f2f2);
                cityPickerDialog.setSureBtnColor(R.color.color_989898);
                cityPickerDialog.setCancelBtnColor(R.color.color_989898);
                cityPickerDialog.hideCityHint();
                cityPickerDialog.setSelectBackgroundColor(R.color.line_f2f2f2);
                cityPickerDialog.setSelectTextColor(R.color.black_282828);
                cityPickerDialog.setCallback(new CityPickerDialog.OnClickCallback() {
                    @Override
                    public void onCancel() {

                    }

                    @Override
                    public void onSure(String s, String s1, String s2) {
                        address.setCountry("中国");
                        address.setProvince(s);
                        address.setCity(s1);
                        address.setCounty(s2);
                        tvAddressManagerCity.setText(s + " " + s1 + " " + s2);
                    }
                });
                cityPickerDialog.show();
            }
        });
        etAddressManagerAddressDetail.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (editable.length()>0){
                    tvAddressManagerSubmit.setBackgroundResource(R.drawable.corner_57_ff2e56_empty);
                    tvAddressManagerSubmit.setTextColor(getResources().getColor(R.color.white));
                }else {
                    tvAddressManagerSubmit.setBackgroundResource(R.drawable.corner_57_f2f2f2_empty);
                    tvAddressManagerSubmit.setTextColor(getResources().getColor(R.color.color_989898));
                }
            }
        });
        tvAddressManagerSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Text fields are read only at submit time, so edits made after a send are picked
                // up by the next press. Region fields keep their initial values if the picker was
                // never confirmed.
                address.setContact(etAddressManagerName.getText().toString());
                address.setCellphoneNo(etAddressManagerPhone.getText().toString());
                address.setDetailAddress(etAddressManagerAddressDetail.getText().toString());
                presenter.sendAddressInfo(address);
            }
        });
    }

    @Override
    public void onErrorSendAddressInfo() {

    }

    @Override
    public void onSuccessSendAddressInfo() {
        // The screen closes only here; the error callback leaves the form open with its input.
        finish();
    }

    public static void start(Context context){
        Intent intent = new Intent(context, ManagerAddressActivity.class);
        context.startActivity(intent);
    }

    /**
     * Supplies the extras that onCreate reads under the keys awardId and uniqueId.
     */
    public static void start(Context context, int id, String uniqueId){
        Intent intent = new Intent(context, ManagerAddressActivity.class);
        intent.putExtra("awardId", id);
        intent.putExtra("uniqueId", uniqueId);
        context.startActivity(intent);
    }
}
