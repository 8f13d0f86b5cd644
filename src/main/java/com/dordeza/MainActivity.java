package com.dordeza;

import com.facebook.react.ReactActivity;
import com.facebook.react.ReactPackage;
import com.facebook.react.shell.MainReactPackage;
import com.microsoft.codepush.react.CodePush;
import com.oblador.vectoricons.VectorIconsPackage;

import java.util.Arrays;
import java.util.List;

public class MainActivity extends ReactActivity {

    private CodePush _codePush;

    @Override
    protected String getJSBundleFile() {
        // _codePush is only assigned in getPackages, so this must run after that call; otherwise
        // the field is still null here.
        return _codePush.getBundleUrl("index.android.bundle");
    }

    /**
     * Returns the name of the main component registered from JavaScript.
     */
    @Override
    protected String getMainComponentName() {
        return "dordeza";
    }

    @Override
    protected boolean getUseDeveloperSupport() {
        return false;
    }

    /**
     * A list of packages used by the app. If the app uses additional views
     * or modules besides the default ones, add more packages here.
     */
    @Override
    protected List<ReactPackage> getPackages() {
        // Kept in a field so getJSBundleFile can read the bundle URL from this same instance.
        _codePush = new CodePush("YOUR_CODE_PUSH_KEY", this, false);
        return Arrays.<ReactPackage>asList(
            new MainReactPackage(),
            _codePush.getReactPackage(),
            new VectorIconsPackage()
        );
    }
}
