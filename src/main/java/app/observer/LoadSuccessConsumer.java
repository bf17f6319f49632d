package app.observer;

import com.brisario.flowerwallpapers.pojo.FlowersData;

import app.network.NetworkState;
import g.u.z;

public final class LoadSuccessConsumer<T> implements i.a.m.b {

    public final PreviewDataSource viewModel;
    public final z.a listener;
    public final z.d_2 pageInfo;

    public LoadSuccessConsumer(PreviewDataSource viewModel,
                               z.a listener,
                               z.d_2 pageInfo) {
        this.viewModel = viewModel;
        this.listener = listener;
        this.pageInfo = pageInfo;
    }

    @Override
    public void a(Object o) {
        // o must be a FlowersData, or this cast throws ClassCastException.
        FlowersData flowersData = (FlowersData) o;
        // pageInfo.a must hold a Number; the value passed is one more, e.g. 1 gives 2.
        listener.a(flowersData.getPreviews(), ((Number) pageInfo.a).intValue() + 1);

        // Marked SUCCESS only after the previews were handed on.
        viewModel.networkState.h(NetworkState.SUCCESS);
    }
}
