/*
 * Registers Koin dependency definitions. One module builds the Retrofit service interfaces as
 * singletons, and the other wires each screen's ViewModel to those services or to a Repository.
 * Both modules must be loaded into the same Koin container so that the get() calls in the
 * ViewModel module can resolve.
 */
package com.calnobex.ppt.subscription.module

import com.calnobex.ppt.repository.Repository
import com.calnobex.ppt.subscription.MainViewModel
import com.calnobex.ppt.subscription.api.AppApi
import com.calnobex.ppt.subscription.api.GoodsApi
import com.calnobex.ppt.subscription.api.RetrofitFactory
import com.calnobex.ppt.subscription.api.UserApi
import com.calnobex.ppt.subscription.ui.active.ActiveViewModel
import com.calnobex.ppt.subscription.ui.forget.ForgetViewModel
import com.calnobex.ppt.subscription.ui.info.UserInfoViewModel
import com.calnobex.ppt.subscription.ui.login.LoginViewModel
import com.calnobex.ppt.subscription.ui.pay.PayViewModel
import com.calnobex.ppt.subscription.ui.register.RegisterViewModel
import com.calnobex.ppt.subscription.ui.remove.RemoveViewModel
import com.calnobex.ppt.ui.home.page.ChoiceViewModel
import com.calnobex.ppt.ui.preview.PreviewViewModel
import com.yahui.dancer.wxapi.WXViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

/**
 * Each single is created lazily on first request and then shared by every ViewModel that asks for
 * that interface.
 */
val subServiceModule = module {

    // AppApi comes from appRetrofit, while UserApi and GoodsApi share subRetrofit.
    single { RetrofitFactory.appRetrofit.create(AppApi::class.java) }

    single { RetrofitFactory.subRetrofit.create(UserApi::class.java) }

    single { RetrofitFactory.subRetrofit.create(GoodsApi::class.java) }

}
val subViewModelModule = module {

    // Koin gives each ViewModelStoreOwner its own instance, and that instance survives
    // configuration changes.
    viewModel { MainViewModel(get<UserApi>(), get<AppApi>()) }

    viewModel { LoginViewModel(get<UserApi>()) }

    viewModel { UserInfoViewModel(get<UserApi>()) }

    viewModel { RegisterViewModel(get<UserApi>()) }

    viewModel { ForgetViewModel(get<UserApi>()) }

    // PayViewModel is the only consumer of GoodsApi.
    viewModel { PayViewModel(get<GoodsApi>(), get<UserApi>()) }

    viewModel { WXViewModel(get<UserApi>()) }

    // ChoiceViewModel and PreviewViewModel depend on Repository rather than on a network API.
    viewModel { ChoiceViewModel(get<Repository>()) }

    viewModel { PreviewViewModel(get<Repository>()) }

    viewModel { ActiveViewModel(get<UserApi>()) }

    viewModel { RemoveViewModel(get<UserApi>()) }

}
