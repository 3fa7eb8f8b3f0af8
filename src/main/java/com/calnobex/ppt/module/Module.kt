/*
 * Koin definitions: apiModule keeps one shared Retrofit client, the VideoService built from it,
 * the database and a Repository over it, while viewModelModule makes screen ViewModels that look
 * these up by type, so both modules must be loaded together.
 */
package com.calnobex.ppt.module

import com.calnobex.ppt.api.VideoService
import com.calnobex.ppt.db.AppDatabase
import com.calnobex.ppt.repository.Repository
import com.calnobex.ppt.ui.history.HistoryViewModel
import com.calnobex.ppt.ui.home.HomeViewModel
import com.calnobex.ppt.ui.home.page.BasisViewModel
import com.calnobex.ppt.ui.plan.PlanViewModel
import com.calnobex.ppt.ui.play.PlayViewModel
import com.calnobex.ppt.ui.temp.TempListViewModel
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

val apiModule = module {
    single {
        Retrofit.Builder()
            .baseUrl("http://media.example/api/v1/")
            .addConverterFactory(GsonConverterFactory.create()).build()
    }
    // Built from the Retrofit single, so every call shares its base URL and Gson converter.
    single { get<Retrofit>().create(VideoService::class.java) }


    // androidContext() only resolves if a context was given when Koin started.
    single { AppDatabase.getInstance(androidContext()) }

    single { Repository(androidContext(), get<AppDatabase>()) }
}

val viewModelModule = module {
    viewModel { HomeViewModel(get<VideoService>()) }
    viewModel { PlayViewModel(get<VideoService>()) }
    viewModel { BasisViewModel() }
    viewModel { PlanViewModel() }
    viewModel { HistoryViewModel() }
    viewModel { TempListViewModel(get<Repository>()) }
}
