/*
 * Builds a new CarRepository on each invoke, so it can serve as a lazy initializer.
 */
package com.dorritro.diag.carpal.viewmodel

import com.dorritro.diag.carpal.repository.CarRepository

/**
 * 懒加载 CarRepository 仓库的初始化器。
 */
internal object CarRepositoryProvider : () -> CarRepository {
    override fun invoke(): CarRepository = CarRepository()
}
