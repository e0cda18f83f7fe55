package com.pritalio.libclass.activities;

import android.support.v7.app.AppCompatActivity;

import com.pritalio.libclass.utils.XdyNetworkManager;

/**
 * Base of the classroom screen: keeps the screen size it is given and reports the network state
 * through onNetWorkStatus while the screen is started (once on start, then on each change).
 */
public class BaseActivity extends AppCompatActivity implements XdyNetworkManager.NetworkListener {
    private int maxWidth;
    private int maxHeight;
    private XdyNetworkManager networkManager = new XdyNetworkManager(this);

    @Override
    protected void onStart() {
        super.onStart();
        networkManager.register(this);
        onNetWorkStatus(XdyNetworkManager.isConnected(this));
    }

    @Override
    protected void onStop() {
        networkManager.unregister(this);
        super.onStop();
    }

    @Override
    public void onNetWorkStatus(boolean network) {
    }

    public int getDensity() {
        return getResources().getDisplayMetrics().densityDpi;
    }

    public int getMaxWidth() {
        return maxWidth;
    }

    public void setMaxWidth(int maxWidth) {
        this.maxWidth = maxWidth;
    }

    public int getMaxHeight() {
        return maxHeight;
    }

    public void setMaxHeight(int maxHeight) {
        this.maxHeight = maxHeight;
    }
}
