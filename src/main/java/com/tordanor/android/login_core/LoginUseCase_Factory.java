/*
 * Builds a new LoginUseCase each time get is called, taking one instance from each of eight held
 * javax.inject providers. The providers are only stored at construction and resolved on every get,
 * so whether dependencies are shared or fresh is decided by each provider, not by this factory.
 * Each result is cast to the type the LoginUseCase constructor expects, and the values are passed
 * in that constructor's parameter order.
 */
package com.tordanor.android.login_core;

import com.tordanor.android.base_core.domain.SystemProvider;
import com.tordanor.android.base_core.domain.TrueIdLoginProvider;
import com.tordanor.android.base_core.domain.finger_print.FingerPrintManager;
import com.tordanor.android.base_core.domain.main_frame.MasterBrain;
import com.tordanor.android.base_core.domain.push.PushProvider;
import com.tordanor.android.base_core.domain.push.PushRepository;
import com.tordanor.android.repository.login.repository.LoginRepositoryImpl;

import javax.inject.Provider;

public final class LoginUseCase_Factory implements Provider {
    public final Provider repositoryProvider;
    public final Provider loginSystemProvider;
    public final Provider coreSystemProvider;
    public final Provider pushRepositoryProvider;
    public final Provider pushProvider;
    public final Provider masterBrainProvider;
    public final Provider fingerPrintManagerProvider;
    public final Provider trueIdLoginProvider;

    /**
     * Only stores the providers; nothing is resolved here, so a missing binding surfaces on the
     * first get rather than at construction.
     */
    public LoginUseCase_Factory(Provider repositoryProvider, Provider loginSystemProvider, Provider coreSystemProvider, Provider pushRepositoryProvider, Provider pushProvider, Provider masterBrainProvider, Provider fingerPrintManagerProvider, Provider trueIdLoginProvider) {
        this.repositoryProvider = repositoryProvider;
        this.loginSystemProvider = loginSystemProvider;
        this.coreSystemProvider = coreSystemProvider;
        this.pushRepositoryProvider = pushRepositoryProvider;
        this.pushProvider = pushProvider;
        this.masterBrainProvider = masterBrainProvider;
        this.fingerPrintManagerProvider = fingerPrintManagerProvider;
        this.trueIdLoginProvider = trueIdLoginProvider;
    }

    /**
     * Every call asks all eight providers again and returns a distinct LoginUseCase instance, not
     * a cached one.
     */
    public final Object get() {
        // The cast targets the concrete LoginRepositoryImpl, so a provider yielding any other
        // repository type throws ClassCastException here.
        LoginRepositoryImpl repository = (LoginRepositoryImpl)this.repositoryProvider.get();
        LoginSystemProvider loginSystemProvider = (LoginSystemProvider)this.loginSystemProvider.get();
        SystemProvider coreSystemProvider = (SystemProvider)this.coreSystemProvider.get();
        PushRepository pushRepository = (PushRepository)this.pushRepositoryProvider.get();
        PushProvider pushProvider = (PushProvider)this.pushProvider.get();
        MasterBrain masterBrain = (MasterBrain)this.masterBrainProvider.get();
        FingerPrintManager fingerPrintManager = (FingerPrintManager)this.fingerPrintManagerProvider.get();
        TrueIdLoginProvider trueIdLoginProvider = (TrueIdLoginProvider)this.trueIdLoginProvider.get();
        // Argument order must match the LoginUseCase constructor; several of these types differ,
        // so a reorder would fail to compile rather than silently swap values.
        return new LoginUseCase(repository, loginSystemProvider, coreSystemProvider, pushRepository, pushProvider, masterBrain, fingerPrintManager, trueIdLoginProvider);
    }
}
