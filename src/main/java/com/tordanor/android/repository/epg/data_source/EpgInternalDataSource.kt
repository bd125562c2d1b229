package com.tordanor.android.repository.epg.data_source

/** The local side of the programme guide (EpgRepositoryImpl keeps its cache itself). */
class EpgInternalDataSource
