/*
 * Shows a list of ShopBulletinEntity items in a vertical RecyclerView with dividers, inside a
 * dialog themed with PromptBoxStyle. All list setup happens in the constructor; show only fixes
 * how the dialog can be closed before displaying it.
 */
package com.elvera.yunlianshangjia.customview;

import android.app.Dialog;
import android.content.Context;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import com.elvera.yunlianshangjia.R;
import com.elvera.yunlianshangjia.adapter.ShopBulletinAdapter;
import com.elvera.yunlianshangjia.entity.ShopBulletinEntity;

import java.util.List;

public class ShowShopBulletinDialog extends Dialog {

    RecyclerView rvBulletin;
    public ShowShopBulletinDialog(Context context, List<ShopBulletinEntity> data) {
        super(context,R.style.PromptBoxStyle);

        //获取View视图
        View view = LayoutInflater.from(context).inflate(R.layout.view_shop_bulletin,null);
        //初始化控件
        rvBulletin = view.findViewById(R.id.rvBulletin);
        //初始化适配器
        ShopBulletinAdapter adapter = new ShopBulletinAdapter(data);

        //设置布局管理器
        rvBulletin.setLayoutManager(new LinearLayoutManager(context));
        //添加分割线
        rvBulletin.addItemDecoration(new DividerItemDecoration(context,DividerItemDecoration.VERTICAL));
        // The adapter is attached after the layout manager and divider are in place.
        rvBulletin.setAdapter(adapter);

        //设置dialog的view
        setContentView(view);
    }


    /**
     * Applied on every show, so any cancel settings made after construction are overwritten here.
     */
    @Override
    public void show() {
        //可通过返回键关闭
        setCancelable(true);
        //触摸外部不关闭
        setCanceledOnTouchOutside(false);
        super.show();
    }
}
