package app.tallelor.kit.resources.models
