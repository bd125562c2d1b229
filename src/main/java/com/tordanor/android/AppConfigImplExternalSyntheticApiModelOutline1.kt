package com.tordanor.android

/* synthetic */ abstract class AppConfigImplExternalSyntheticApiModelOutline1
