/*
 * Builds a Koin module that registers one named database cleaner and four Room databases as
 * singletons. Each database factory takes the Android Context from the scope, builds its database
 * file, registers the database with the named cleaner and then returns it. The cleaner therefore
 * collects each database at the moment that database is first created.
 */
package unnamed

import android.content.Context
import androidx.room.Room
import org.koin.core.module.Module
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import org.koin.dsl.module
import tv.molotov.common.cleaner.Cleaner
import tv.molotov.persistence.cleaner.DatabaseCleaner
import tv.molotov.persistence.config.db.ConfigDataBase
import tv.molotov.persistence.feature.db.FeatureDataBase
import tv.molotov.persistence.references.db.ReferencesDataBase
import tv.molotov.persistence.user.db.UserDataBase

private val module: Module = module {
	defineDatabaseModule(this)
}

public val databaseModule: Module
	get() = module


private fun defineDatabaseModule(module: Module) {
	// This qualifier must match the one each factory below uses to look up the cleaner, or that
	// lookup fails.
	module.single(named("DATABASE_CLEANER_NAME")) {
		createDatabaseCleaner(this, it)
	}

	// These singletons have no qualifier and are bound by return type, so each database is
	// resolved by its class.
	module.single {
		createUserDatabase(this, it)
	}

	module.single {
		createFeatureDatabase(this, it)
	}

	module.single {
		createConfigDatabase(this, it)
	}

	module.single {
		createReferencesDatabase(this, it)
	}
}




private fun createDatabaseCleaner(scope: Scope, parameters: ParametersHolder): Cleaner =
	DatabaseCleaner()

private fun createUserDatabase(scope: Scope, parameters: ParametersHolder): UserDataBase {
	val context: Context = scope.get()
	// With destructive fallback, the database is dropped and recreated when no migration covers
	// the stored schema version.
	val dataBase = Room.databaseBuilder(
		context,
		UserDataBase::class.java,
		"user-database.db",
	)
		.fallbackToDestructiveMigration()
		.build()

	// addDatabase is called on the concrete DatabaseCleaner, so the resolved Cleaner must be that
	// class or the cast throws.
	val cleaner = scope.get<Cleaner>(named("DATABASE_CLEANER_NAME")) as DatabaseCleaner
	cleaner.addDatabase(dataBase)
	return dataBase
}

private fun createFeatureDatabase(scope: Scope, parameters: ParametersHolder): FeatureDataBase {
	val context: Context = scope.get()
	val dataBase = Room.databaseBuilder(
		context,
		FeatureDataBase::class.java,
		"feature-database.db",
	)
		.fallbackToDestructiveMigration()
		.build()

	val cleaner = scope.get<Cleaner>(named("DATABASE_CLEANER_NAME")) as DatabaseCleaner
	cleaner.addDatabase(dataBase)
	return dataBase
}

private fun createConfigDatabase(scope: Scope, parameters: ParametersHolder): ConfigDataBase {
	val context: Context = scope.get()
	val dataBase = Room.databaseBuilder(
		context,
		ConfigDataBase::class.java,
		"config-database.db",
	)
		.fallbackToDestructiveMigration()
		.build()

	val cleaner = scope.get<Cleaner>(named("DATABASE_CLEANER_NAME")) as DatabaseCleaner
	cleaner.addDatabase(dataBase)
	return dataBase
}

private fun createReferencesDatabase(scope: Scope, parameters: ParametersHolder): ReferencesDataBase {
	val context: Context = scope.get()
	// The two listed migrations are applied where they fit, and a version jump they don't cover
	// still falls back to recreating the database.
	val dataBase = Room.databaseBuilder(
		context,
		ReferencesDataBase::class.java,
		"references-database.db",
	)
		.fallbackToDestructiveMigration()
		.addMigrations(ReferencesDataBase.migration2To3, ReferencesDataBase.migration3To4)
		.build()

	val cleaner = scope.get<Cleaner>(named("DATABASE_CLEANER_NAME")) as DatabaseCleaner
	cleaner.addDatabase(dataBase)
	return dataBase
}
