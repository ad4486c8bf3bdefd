/*
 * Fragment base marked Serializable whose onCreateView returns null, so it supplies no view unless
 * a subclass overrides that method.
 */
package com.project.renrenlexiang.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.io.Serializable;

public abstract class SuperBaseFragment extends BaseFragment implements Serializable{
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return null;
    }
}
