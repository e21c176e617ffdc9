/*
 * Exposes the login screen's views as typed fields, holds a LoginViewModel reference and leaves
 * setViewModel to a subclass. There are two ways to get an instance: inflate builds the layout
 * through DataBindingUtil, and bind attaches to a view that is already inflated, using the default
 * component. The constructor takes all fourteen views in a fixed order and stores each one once in
 * a final field.
 */
package tv.molotov.android.login.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import unnamed.LoginViewModel;
import unnamed.R;

/** The binding of layout/activity_login_tmp.xml, in the shape the data-binding tools write. */
public abstract class ActivityLoginTmpBinding extends ViewDataBinding {
    @NonNull public final MaterialButton fetchDeviceButton;
    @NonNull public final MaterialButton logoutButton;
    @NonNull public final MaterialButton loginButton;
    @NonNull public final TextInputLayout emailInputLayout;
    @NonNull public final TextInputEditText emailInput;
    @NonNull public final TextInputEditText passwordInput;
    @NonNull public final TextInputLayout passwordInputLayout;
    @NonNull public final ScrollView scrollView;
    @NonNull public final Toolbar toolbar;
    @NonNull public final TextView deviceIdText;
    @NonNull public final TextView textView;
    @NonNull public final TextView textView2;
    @NonNull public final TextView userInfoText;
    @NonNull public final LinearLayout buttonsLayout;

    @Nullable
    protected LoginViewModel mViewModel;

    /**
     * localFieldCount goes to ViewDataBinding as the number of observable fields the subclass
     * tracks. The view arguments after it are assigned to fields in the same order.
     */
    protected ActivityLoginTmpBinding(Object bindingComponent, View root, int localFieldCount,
            MaterialButton fetchDeviceButton, MaterialButton logoutButton, MaterialButton loginButton,
            TextInputLayout emailInputLayout, TextInputEditText emailInput, TextInputEditText passwordInput,
            TextInputLayout passwordInputLayout, ScrollView scrollView, Toolbar toolbar, TextView deviceIdText,
            TextView textView, TextView textView2, TextView userInfoText, LinearLayout buttonsLayout) {
        super(bindingComponent, root, localFieldCount);
        this.fetchDeviceButton = fetchDeviceButton;
        this.logoutButton = logoutButton;
        this.loginButton = loginButton;
        this.emailInputLayout = emailInputLayout;
        this.emailInput = emailInput;
        this.passwordInput = passwordInput;
        this.passwordInputLayout = passwordInputLayout;
        this.scrollView = scrollView;
        this.toolbar = toolbar;
        this.deviceIdText = deviceIdText;
        this.textView = textView;
        this.textView2 = textView2;
        this.userInfoText = userInfoText;
        this.buttonsLayout = buttonsLayout;
    }

    public abstract void setViewModel(@Nullable LoginViewModel viewModel);

    /**
     * Returns the field directly, so it reads null until a value has been stored in it.
     */
    @Nullable
    public LoginViewModel getViewModel() {
        return mViewModel;
    }

    /**
     * When attachToRoot is true, the inflated layout is added to root. root may be null, and then
     * nothing is attached and no layout params come from it.
     */
    @NonNull
    public static ActivityLoginTmpBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return DataBindingUtil.inflate(inflater, R.layout.activity_login_tmp, root, attachToRoot);
    }

    /**
     * Casts the result of ViewDataBinding.bind for R.layout.activity_login_tmp and passes
     * DataBindingUtil's default component.
     */
    @NonNull
    public static ActivityLoginTmpBinding bind(@NonNull View view) {
        return (ActivityLoginTmpBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.activity_login_tmp);
    }
}
