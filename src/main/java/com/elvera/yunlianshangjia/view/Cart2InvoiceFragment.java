/*
 * Edits the invoice type and title for checkout: it preselects them from the arguments Bundle and,
 * on confirm, writes the checked button's label and the title into the activity's cart2Fragment.
 * It then refreshes that fragment's invoice labels and pops back.
 */
package com.elvera.yunlianshangjia.view;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.elvera.yunlianshangjia.R;

public class Cart2InvoiceFragment extends Fragment {
    View rootView;
    HomeActivity homeActivity;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.activity_cart2_invoice_info, container, false);
        homeActivity = (HomeActivity) getActivity();
        final Bundle bundle = getArguments();
        String invoiceType=bundle.getString("invoiceType");
        final RadioGroup rg=(RadioGroup)rootView.findViewById(R.id.radiogroup);
        // Only these two labels preselect a button; any other value leaves none checked.
        if(invoiceType.equals("普通发票"))
            rg.check(R.id.regularInvoice);
        if(invoiceType.equals("增值税发票"))
            rg.check(R.id.valueAddedTaxInvoice);
        String invoiceTitle=bundle.getString("invoiceTitle");
        final EditText et=(EditText)rootView.findViewById(R.id.invoiceTitle);
        et.setText(invoiceTitle);

        rootView.findViewById(R.id.yes).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no button checked, the id is -1, no view is found, and the click does
                // nothing.
                RadioButton rb=(RadioButton)rootView.findViewById(rg.getCheckedRadioButtonId());
                if(rb==null)
                    return;
                // The button's own text becomes invoiceType, so the layout labels must equal the
                // strings that orderSubmit maps to codes.
                homeActivity.cart2Fragment.invoiceType=(String)(rb.getText());
                homeActivity.cart2Fragment.invoiceTitle=et.getText().toString();
                homeActivity.cart2Fragment.setInvoice();
                Cart2InvoiceFragment.this.getFragmentManager().popBackStack();
            }
        });

        return rootView;
    }
}
