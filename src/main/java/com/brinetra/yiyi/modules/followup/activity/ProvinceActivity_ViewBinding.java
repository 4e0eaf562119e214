/*
 * Assigns the ListView with id list to ProvinceActivity.list, looking it up in the decor view
 * unless another root is given, and nulls the field on unbind. The target reference is cleared on
 * the first unbind, so a second call throws IllegalStateException.
 */
package com.brinetra.yiyi.modules.followup.activity;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brinetra.yiyi.R;

public class ProvinceActivity_ViewBinding implements Unbinder{
    private ProvinceActivity target;

    public ProvinceActivity_ViewBinding(ProvinceActivity target){
        this(target,target.getWindow().getDecorView());
    }
    public ProvinceActivity_ViewBinding(ProvinceActivity target,View source){
        this.target = target;
        target.list = Utils.findRequiredViewAsType(source,R.id.list,"field 'list'", ListView.class);
    }

    @Override
    public void unbind() {
        ProvinceActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.list = null;
    }
}
