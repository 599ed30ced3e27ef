/*
 * Imports a Druid server's metadata into the MIR model. It reads from a live server or from a
 * folder of dumped responses, then builds one store model whose schema holds one class per
 * datasource, typed from the first segment's columns. For each ingestion task of a datasource it
 * builds a separate data-integration model. That model's query feeds an input table through
 * optional flattening, transform and metrics tables into a table that mirrors the datasource.
 * Options go into the static importOptions and the static type converter is set up before any type
 * is imported; each content is saved through the mix manager, and a tree processor finally walks
 * the repository built here.
 */
package MITI.bridges.druid.Import;

import MITI.EtlBridgeLib.DesignTreeProcessor;
import MITI.MIRException;
import MITI.bridges.bridgelib.MIRBridgeLib;
import MITI.bridges.bridgelib.MIRTypeLib;
import MITI.bridges.cache.MIMBCache;
import MITI.bridges.datatypelib.MIRDataStoreVersion;
import MITI.bridges.datatypelib.MIRDataTypeConverter;
import MITI.bridges.druid.Import.client.DatasourceWrapper;
import MITI.bridges.druid.Import.client.DruidClient;
import MITI.bridges.druid.Import.client.DumpReaderClient;
import MITI.bridges.druid.Import.client.IDruidClient;
import MITI.bridges.druid.Import.entity.BaseIoConfig;
import MITI.bridges.druid.Import.entity.Column;
import MITI.bridges.druid.Import.entity.Datasource;
import MITI.bridges.druid.Import.entity.InputFormat;
import MITI.bridges.druid.Import.entity.IoConfig;
import MITI.bridges.druid.Import.entity.KafkaIoConfig;
import MITI.bridges.druid.Import.entity.KinesisIoConfig;
import MITI.bridges.druid.Import.entity.Metric;
import MITI.bridges.druid.Import.entity.Payload;
import MITI.bridges.druid.Import.entity.SegmentMetadata;
import MITI.bridges.druid.Import.entity.Task;
import MITI.bridges.druid.Import.entity.Transform;
import MITI.bridges.javabridge.BridgeOptions;
import MITI.bridges.javabridge.Browse;
import MITI.bridges.javabridge.JavaBridge;
import MITI.bridges.javabridge.ModelTest;
import MITI.bridges.javabridge.MultiModelImport;
import MITI.bridges.profiles.ProfileIds;
import MITI.messages.MIRDruid.MBI_DRUID;
import MITI.messages.MIRModelBridge.BLIB;
import MITI.sdk.MIRAttribute;
import MITI.sdk.MIRBaseType;
import MITI.sdk.MIRBaseTypeList;
import MITI.sdk.MIRClass;
import MITI.sdk.MIRClassifier;
import MITI.sdk.MIRClassifierMap;
import MITI.sdk.MIRConnectionNamespace;
import MITI.sdk.MIRConnectionPackage;
import MITI.sdk.MIRDatabaseSchema;
import MITI.sdk.MIRDate;
import MITI.sdk.MIRDelimitedFileDescriptor;
import MITI.sdk.MIRDerivedType;
import MITI.sdk.MIRDiDesignContent;
import MITI.sdk.MIRDiModel;
import MITI.sdk.MIRDirectoryStructureModel;
import MITI.sdk.MIRFeature;
import MITI.sdk.MIRFeatureMap;
import MITI.sdk.MIRMetadataOrigin;
import MITI.sdk.MIRModel;
import MITI.sdk.MIRObject;
import MITI.sdk.MIRQueryColumn;
import MITI.sdk.MIRQueryTable;
import MITI.sdk.MIRSqlQuery;
import MITI.sdk.MIRStoreConnection;
import MITI.sdk.MIRStoreContent;
import MITI.sdk.MIRStoreModel;
import MITI.sdk.MIRType;
import MITI.sdk.mix.MIRMixManager;
import MITI.util.log.MIRLogger;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

/**
 * Bridge entry point that serves full imports through run, connection checks through test and the
 * browse call. Each run rebuilds the repository and the client from freshly decoded options.
 */
public class MIRDruidImport extends JavaBridge implements MultiModelImport, ModelTest, Browse {

	/**
	 * Shared by every instance because it is static; each call to decodeOptions replaces it.
	 * createDatasources reads the task interval from it.
	 */
	public static ImportOptions importOptions = null;
	/**
	 * Only read by run: when false, both caches are reset before anything is imported.
	 */
	private boolean bo_incrementalImport;
	/**
	 * Set by run and by test through createClient, then used by the datasource wrapper for every
	 * request.
	 */
	private IDruidClient client;
	/**
	 * Root of the output, recreated on each run; each task's design content is added to it as a
	 * folder content, and it is what run returns.
	 */
	MIRDirectoryStructureModel repository = null;
	MIRMixManager xmiManager;
	/**
	 * Name of Druid's time column in a datasource. It is the mapping target for the spec's
	 * timestamp column and is never generated as a plain input column.
	 */
	private final String druidTimeColumnName = "__time";

	public MIRDirectoryStructureModel browse(String connector, BridgeOptions options) throws MIRException {
		return null;
	}

	@Override
	public MIRDirectoryStructureModel run(BridgeOptions options, MIRMixManager xmiManager) throws MIRException {

		try {
			decodeOptions(options);
			// With a non-incremental import, MIMBCache is told to reset both its XMI and native
			// caches before the new models are built.
			if (!bo_incrementalImport) {
				MIMBCache.setResetXmiCache(true);
				MIMBCache.setResetNativeCache(true);
			}
			this.xmiManager = xmiManager;
			repository = new MIRDirectoryStructureModel();

			client = createClient(importOptions);
			MIRMetadataOrigin origin = generateMetadataOrigin();
			origin.setProfileId(ProfileIds.APACHEDRUID__DRUID_REPOSITORY);

			repository.addMetadataOrigin(origin);
			repository.setName("Druid Server");
			origin.setToolVersion("");
			origin.setFormatVersion("");

			// A null client becomes a failure here; the origin has already been attached to the
			// repository, but the exception below replaces the return value anyway.
			if (client == null) {
				throw new MIRException("Failed to login");
			}
			MBI_DRUID.CONNECTING_TO_DRUID.log(client.getVersion());

			// Must run before importDruidDB, because importType reads the static mirTypeConverter
			// that this call creates; the returned converter is not needed here.
			initTypeConverter();

			// Status version
			MBI_DRUID.STATUS_VERSION.log(client.getVersion());

			MIRStoreContent druidConnContentDB = new MIRStoreContent();
			druidConnContentDB.setName("Druid");
			druidConnContentDB.setNativeType("Druid");
			repository.addConnectionStoreContent(druidConnContentDB);
			// All datasource classes and every per-task model are built inside this call. The
			// store content is saved only after it returns.
			importDruidDB(druidConnContentDB);
			this.xmiManager.saveModel(druidConnContentDB);
			druidConnContentDB.removeModel();

			// The processor is built only after every content has been saved, so it sees the
			// complete repository.
			DesignTreeProcessor treeProcessor = new DruidTreeProcessor(this, MIRLogger.getLogger(), xmiManager,
					new ArrayList<MIRObject>(), 0, repository);

			treeProcessor.execute();

		} catch (Exception e) {
			printExceptionMessage(e);
			MBI_DRUID.ERROR_DRUID_IMPORT_FAILED.log(e.toString());
			throw new MIRException(e);
		} catch (Error e) {
			printExceptionMessage(e);
			MBI_DRUID.ERROR_DRUID_IMPORT_FAILED.log(e.toString());
			throw new MIRException(e);
		}

		return repository;
	}

	/**
	 * Builds the single store model behind the connection content, sets its origin profile, fills
	 * it with datasources and factorizes the types once all columns exist.
	 */
	private void importDruidDB(MIRStoreContent druidConnContentDB) throws MIRException {
		MIRStoreModel druidStoreModel = new MIRStoreModel();
		druidStoreModel.setName("Druid");
		druidStoreModel.setStoreType((byte) 0);
		druidStoreModel.setSystemType("ODBC");
		druidStoreModel.addContent(druidConnContentDB);
		MIRMetadataOrigin origin = druidStoreModel.getMetadataOrigin();
		// A fresh model normally has no origin yet, so one is generated before the profile id is
		// set on it.
		if (origin == null) {
			origin = generateMetadataOrigin();
			druidStoreModel.addMetadataOrigin(origin);
		}
		origin.setProfileId(ProfileIds.META_INTEGRATION_ETL_SUMMARY__DATA_STORE);

		importDatasources(druidStoreModel);

		MIRTypeLib.factorizeTypes(druidStoreModel, true, true);

	}

	/**
	 * All datasources share one schema named "Druid" and are handled in the order the wrapper
	 * lists them; an empty list leaves the schema empty.
	 */
	private void importDatasources(MIRStoreModel druidStoreModel) throws MIRException {
		MBI_DRUID.IMPORTING_DATASOURCES.log(client.getVersion());
		DatasourceWrapper datasourceWrapper = new DatasourceWrapper(client);

		List<String> datasources = datasourceWrapper.getDatasources();
		MIRDatabaseSchema druidSchema = new MIRDatabaseSchema();
		druidSchema.setName("Druid");
		druidStoreModel.addDataPackage(druidSchema);

		for (String datasourceName : datasources) {
			createDatasources(druidStoreModel, datasourceWrapper, druidSchema, datasourceName);
		}

	}

	/**
	 * The loop runs max(1, tasks.size()) times. With 0 tasks there is one pass: the class and its
	 * columns are built, the payload is null and no model is saved. With 3 tasks there are 3
	 * passes. Only pass 0 passes the class to createDSColumn, so its attributes are not added
	 * again.
	 */
	private void createDatasources(MIRStoreModel druidStoreModel, DatasourceWrapper datasourceWrapper, MIRDatabaseSchema druidSchema, String datasourceName) throws MIRException {
		Datasource datasourceDetail = datasourceWrapper.getDatasource(datasourceName);

		MIRClass druidDatasourceClass = new MIRClass();
		druidDatasourceClass.setName(datasourceDetail.getName());
		druidSchema.addNamespaceElement(druidDatasourceClass);

		List<SegmentMetadata> segmentMetadataList = datasourceWrapper.getSegmentMetadata(datasourceName);
		List<Task> tasks = datasourceWrapper.getTasks(datasourceDetail.getName(), importOptions.getTaskInterval());

		// each task gets a model, a table and maps of its own; the first pass also fills the datasource's class
		for (int i = 0; i < Math.max(1, tasks.size()); i++) {
			MIRDiModel diModel = new MIRDiModel();
			// A new MIRDiModel may carry no origin, so one is generated per task model.
			if (diModel.getMetadataOrigin() == null) {
				diModel.addMetadataOrigin(generateMetadataOrigin());
			}

			MIRQueryTable diTable = new MIRQueryTable();
			diTable.setName(datasourceName);

			MIRStoreConnection druidConnection = new MIRStoreConnection();
			druidConnection.setName("Druid");
			druidConnection.setStoreType((byte) 0);
			MIRConnectionPackage connectionPackage = new MIRConnectionPackage();
			connectionPackage.setName("Druid");
			druidConnection.addConnectionPackage(connectionPackage);
			connectionPackage.addClassifier(diTable);

			MIRClassifierMap diTableMap = new MIRClassifierMap();
			diTableMap.addDestinationClassifier(diTable);
			// only the first segment describes the columns
			for (SegmentMetadata segmentMetadata : segmentMetadataList) {
				for (Column column : segmentMetadata.getColumns()) {
					createDSColumn(druidStoreModel, diModel, diTable, i == 0 ? druidDatasourceClass : null, column);
				}
				break;
			}

			// The payload is null on the extra pass made for a datasource without tasks, or when
			// the wrapper returns none. Such a pass is skipped, and its model is never saved.
			Payload payload = i < tasks.size() ? datasourceWrapper.getPayload(tasks.get(i).getId()) : null;
			if (payload == null) {
				continue;
			}
			createDiModel(datasourceName, diTable, druidConnection, diModel, diTableMap, tasks.get(i), payload);
		}
	}

	/**
	 * A null class means only the task-table column is built. The type is imported twice, once
	 * into the store model and once into the task model, so each model holds its own type objects.
	 * A null type leaves the column untyped.
	 */
	private void createDSColumn(MIRStoreModel druidStoreModel, MIRDiModel diModel, MIRQueryTable diTable, MIRClass druidDatasourceClass, Column column) {
		MIRType converterType = null;
		if (druidDatasourceClass != null) {
			MIRAttribute attribute = new MIRAttribute();
			attribute.setName(column.getName());
			converterType = importType(druidStoreModel, column.getType(), 0, 0, null);
			if (converterType != null) {
				attribute.addType(converterType);
			}
			druidDatasourceClass.addFeature(attribute);
		}

		MIRQueryColumn diColumn = new MIRQueryColumn();
		diColumn.setName(column.getName());

		converterType = importType(diModel, column.getType(), 0, 0, null);
		if (converterType != null) {
			diColumn.addType(converterType);
		}
		diTable.addFeature(diColumn);

	}

	/**
	 * The step order matters. Input columns and the timestamp map come first, so the flatten,
	 * transform and metrics steps can reuse input columns by name and extend maps already
	 * targeting the datasource table. The input connection may rename the input table before the
	 * stage tables link to the datasource table.
	 */
	private void createDiModel(String datasourceName, MIRQueryTable diTable, MIRStoreConnection druidConnection, MIRDiModel diModel, MIRClassifierMap diTableMap, Task task, Payload payload)
			throws MIRException {

		List<MIRClassifier> diSourceClassifiers = new ArrayList<MIRClassifier>();
		MIRDiDesignContent diModelContent = createDiModelContent(datasourceName, druidConnection, diModel, task);
		MIRSqlQuery sqlQuery = createSQLQuery(diTable, diTableMap, task.getId());
		diModel.addTransformation(sqlQuery);
		MIRQueryTable inputTable = createInputTable(diTableMap, diSourceClassifiers, sqlQuery);

		// Only the exact string "false" uses the spec's column list; any other value derives the
		// input columns from the datasource table instead.
		boolean columnsListedInSpec = payload.getIoConfig().getInputFormat().getFindColumnsFromHeader().equals("false");

		if (columnsListedInSpec) {
			// Every listed column becomes an input column, in spec order. Only names matching a
			// datasource column get a feature map and take that column's type; the others stay
			// untyped but are still added.
			for (String columnName : payload.getIoConfig().getInputFormat().getColumns()) {
				MIRQueryColumn inputColumn = new MIRQueryColumn();
				inputColumn.setName(columnName);
				MIRFeature targetFeature = diTable.getFeature(columnName);
				if (targetFeature != null) {
					MIRFeatureMap fMap = new MIRFeatureMap();
					diTableMap.addFeatureMap(fMap);
					fMap.addSourceFeature(inputColumn);
					inputColumn.addType(targetFeature.getType());
					fMap.addDestinationFeature(targetFeature);
				}
				inputColumn.setLineageOption(512);
				// The position is taken before the column is added, so positions run 1, 2, 3 in
				// spec order.
				inputColumn.setPosition((short) (inputTable.getFeatureCount() + 1));
				inputTable.addFeature(inputColumn);
			}
		} else {
			createInputColumns(diTable, diTableMap, payload, inputTable);
		}

		String timestampColumn = payload.getDataSchema().getTimestampColumn();
		// The mapping is skipped when the timestamp column name is empty or equals that marker
		// string.
		if (!timestampColumn.isEmpty() && !timestampColumn.equals("!!!_no_such_column_!!!")) {
			// An input column with that name is reused when it already exists, so a timestamp
			// listed in the spec is not added twice. The map is only made if the datasource table
			// has a __time column.
			MIRFeature inputColumn = inputTable.getFeature(timestampColumn);
			if (inputColumn == null) {
				inputColumn = new MIRQueryColumn();
				inputColumn.setName(timestampColumn);
				inputColumn.setLineageOption(8192);
				inputTable.addFeature(inputColumn);
			}

			MIRFeature targetFeature = diTable.getFeature(druidTimeColumnName);
			if (targetFeature != null) {
				MIRFeatureMap fMap = new MIRFeatureMap();
				diTableMap.addFeatureMap(fMap);
				fMap.addSourceFeature(inputColumn);
				fMap.addDestinationFeature(targetFeature);
			}
		}

		createExclusionDimensions(payload, inputTable);

		createInputConnection(diModel, payload, inputTable);

		createFlattenedFields(diTable, payload, diSourceClassifiers, sqlQuery, inputTable);

		createTransformFields(diTable, payload, diSourceClassifiers, sqlQuery);

		createMetrics(diTable, payload, diSourceClassifiers, sqlQuery);

		// Types are factorized per task model just before its content is saved.
		MIRTypeLib.factorizeTypes(diModel, true, true);
		xmiManager.saveModel(diModelContent);
		diModelContent.removeModel();

	}

	/**
	 * The query is named after the task id. diTableMap already targets the datasource table;
	 * registering it here puts the input-to-datasource mappings under this query.
	 */
	private MIRSqlQuery createSQLQuery(MIRQueryTable diTable, MIRClassifierMap diTableMap, String taskid) {
		MIRSqlQuery sqlQuery = new MIRSqlQuery();
		sqlQuery.setName(taskid);
		sqlQuery.setNativeType("Task");
		sqlQuery.addClassifierMap(diTableMap);
		sqlQuery.addOutputTransformationDataSet(diTable);
		return sqlQuery;
	}

	/**
	 * Named "Input" until createStoreConnection may rename it. It is the first entry of
	 * diSourceClassifiers, so every stage table created later lists it as a source.
	 */
	private MIRQueryTable createInputTable(MIRClassifierMap diTableMap, List<MIRClassifier> diSourceClassifiers, MIRSqlQuery sqlQuery) {
		MIRQueryTable inputTable = new MIRQueryTable();
		inputTable.setName("Input");
		inputTable.setDescription("Input");
		sqlQuery.addInputTransformationDataSet(inputTable);
		diSourceClassifiers.add(inputTable);
		diTableMap.addSourceClassifier(inputTable);
		return inputTable;
	}

	/**
	 * The task's creation time serves as the model key and as both modification times, and the
	 * task id as native id. Several tasks of one datasource therefore give equally named contents
	 * that differ by key and id.
	 */
	private MIRDiDesignContent createDiModelContent(String datasourceName, MIRStoreConnection druidConnection, MIRDiModel diModel, Task task) {
		MIRDiDesignContent diModelContent = new MIRDiDesignContent();
		diModelContent.setName(datasourceName);
		diModel.setName(datasourceName);
		repository.addFolderContent(diModelContent);
		diModelContent.setExecutable(true);
		diModelContent.setModelKey(task.getCreatedTime());
		diModelContent.setLastModificationTime(new MIRDate(task.getCreatedTime()));
		diModel.setModificationTime(new MIRDate(task.getCreatedTime()));
		diModelContent.setNativeId(task.getId());
		diModel.addContent(diModelContent);
		diModel.addStoreConnection(druidConnection);
		diModel.addDestinationStoreConnection(druidConnection);

		return diModelContent;
	}

	/**
	 * Used when columns come from the file header. The datasource's columns are copied as input
	 * columns, minus those produced by a transform, metric or flatten field and minus __time.
	 * Example: datasource columns __time, page, added, count with metric "count" give input
	 * columns page and added, each mapped and typed from its target.
	 */
	private void createInputColumns(MIRQueryTable dataSourceTable, MIRClassifierMap diTableMap, Payload payload, MIRQueryTable inputTable) {
		for (MIRFeature targetColumn : dataSourceTable.getFeatures()) {
			// The checks are chained, so a later check runs only while the earlier ones found no
			// match.
			boolean ignoreColumn = checkTransformColumns(payload, targetColumn.getName(), false);
			if (!ignoreColumn) {
				ignoreColumn = checkMetrics(payload, targetColumn.getName(), ignoreColumn);
			}
			if (!ignoreColumn) {
				ignoreColumn = checkFlattenColumns(payload, targetColumn.getName(), ignoreColumn);
			}
			if (!ignoreColumn && !targetColumn.getName().equals(druidTimeColumnName)) {
				MIRQueryColumn inputColumn = new MIRQueryColumn();
				inputColumn.setName(targetColumn.getName());
				inputColumn.addType(targetColumn.getType());
				MIRFeatureMap fMap = new MIRFeatureMap();
				diTableMap.addFeatureMap(fMap);
				fMap.addSourceFeature(inputColumn);
				fMap.addDestinationFeature(targetColumn);
				inputColumn.setLineageOption(8192);
				inputTable.addFeature(inputColumn);
			}
		}
	}

	/**
	 * The feature map gets a destination and an expression but no source feature, so the
	 * derivation is carried only by the expression text. The map joins the given stage map.
	 */
	private MIRQueryColumn createColumn(MIRClassifierMap tableMap, MIRQueryTable table, String expression, String columnName) {

		MIRQueryColumn column = new MIRQueryColumn();
		column.setName(columnName);
		table.addFeature(column);


		MIRFeatureMap featureMap = new MIRFeatureMap();
		featureMap.addDestinationFeature(column);
		featureMap.setOperation(expression);
		tableMap.addFeatureMap(featureMap);
		return column;
	}

	/**
	 * The three check helpers share one contract: they return true on the first name match, and
	 * otherwise return the ignoreColumn value they were given, unchanged.
	 */
	private boolean checkFlattenColumns(Payload payload, String columnName, boolean ignoreColumn) {
		for (InputFormat.Field field : payload.getIoConfig().getInputFormat().getFlattenSpec().getFields()) {
			if (field.getName().equals(columnName)) {
				ignoreColumn = true;
				break;
			}
		}
		return ignoreColumn;
	}

	private boolean checkMetrics(Payload payload, String columnName, boolean ignoreColumn) {
		for (Metric metric : payload.getDataSchema().getMetrics()) {
			if (metric.getName().equals(columnName)) {
				ignoreColumn = true;
				break;
			}
		}
		return ignoreColumn;
	}

	private boolean checkTransformColumns(Payload payload, String columnName, boolean ignoreColumn) {
		for (Transform transform : payload.getDataSchema().getTransformation()) {
			if (transform.getName().equals(columnName)) {
				ignoreColumn = true;
				break;
			}
		}
		return ignoreColumn;
	}

	/**
	 * Excluded dimensions are still read from the input, so each one gets an input column unless
	 * it is a metric, transform or flatten output, or the timestamp column. A column with that
	 * name that already exists is reused.
	 */
	private void createExclusionDimensions(Payload payload, MIRQueryTable inputTable) {
		for (String exclusionDimension : payload.getDataSchema().getDimensionsSpec().getDimensionExclusions()) {
			boolean ignoreColumn = checkMetrics(payload, exclusionDimension, false);
			if (!ignoreColumn) {
				ignoreColumn = checkTransformColumns(payload, exclusionDimension, ignoreColumn);
			}
			if (!ignoreColumn) {
				ignoreColumn = checkFlattenColumns(payload, exclusionDimension, ignoreColumn);
			}


			if (!ignoreColumn) {
				if (payload.getDataSchema().getTimestampColumn().equals(exclusionDimension)) {
					ignoreColumn = true;
				}
			}

			if (!ignoreColumn) {
				MIRFeature inputColumn = inputTable.getFeature(exclusionDimension);
				if (inputColumn == null) {
					inputColumn = new MIRQueryColumn();
					inputColumn.setName(exclusionDimension);
					inputColumn.setLineageOption(8192);
					inputTable.addFeature(inputColumn);
				}
			}
		}
	}

	/**
	 * The builder is chosen by the ioConfig's runtime type. Any other type yields no connection
	 * string, so the input table stays unconnected and keeps the name "Input".
	 */
	private void createInputConnection(MIRDiModel diModel, Payload payload, MIRQueryTable inputTable) {
		List<String> connectionStrings = new ArrayList<>();
		BaseIoConfig baseioConfig = payload.getIoConfig();
		if (baseioConfig instanceof IoConfig) {
			processFileConnection(connectionStrings, baseioConfig, payload.getFsDefaultName());
		} else if (baseioConfig instanceof KafkaIoConfig) {
			processKafkaConnection(connectionStrings, baseioConfig);
		} else if (baseioConfig instanceof KinesisIoConfig) {
			processKinesisConnection(connectionStrings, baseioConfig);
		}

		// only the first connection string is used
		for (String connectionString : connectionStrings) {
			createStoreConnection(diModel, inputTable, connectionString);
			break;
		}
	}

	/**
	 * The connection string is resolved to a namespace inside the task model. The walk up the
	 * parents stops at the nearest store connection, which is marked as the model's source
	 * connection. The input table is then moved under the namespace, renamed to the name left in
	 * objectName, and given a delimited file descriptor.
	 */
	private void createStoreConnection(MIRDiModel diModel, MIRQueryTable inputTable, String connectionString) {
		StringBuilder objectName = new StringBuilder();
		MIRConnectionNamespace connNamespace = MIRBridgeLib.getConnectionNamespace(diModel, connectionString, objectName);
		MIRObject sc = connNamespace.getParent();

		while (sc != null) {
			if (sc instanceof MIRStoreConnection) {
				break;
			}
			sc = sc.getParent();
		}

		if (sc != null && sc instanceof MIRStoreConnection) {

			((MIRStoreConnection) sc).setNativeType("Source Connection");
			diModel.addSourceStoreConnection(((MIRStoreConnection) sc));
		}

		connNamespace.addClassifier(inputTable);

		inputTable.setName(objectName.toString());
		MIRDelimitedFileDescriptor delimitedFileDescriptor = new MIRDelimitedFileDescriptor();
		inputTable.addFlatFileDescriptor(delimitedFileDescriptor);
	}

	private void processKinesisConnection(List<String> connectionStrings, BaseIoConfig baseioConfig) {
		KinesisIoConfig kinesisIoConfig = (KinesisIoConfig) baseioConfig;
		StringBuilder connectionString = new StringBuilder();
		connectionString.append("https://").append(kinesisIoConfig.getEndpoint()).append("/").append(kinesisIoConfig.getStream());
		connectionStrings.add(connectionString.toString());
	}

	private void processKafkaConnection(List<String> connectionStrings, BaseIoConfig baseioConfig) {
		KafkaIoConfig kafkaIoConfig = (KafkaIoConfig) baseioConfig;
		StringBuilder connectionString = new StringBuilder();
		connectionString.append("https://").append(kafkaIoConfig.getBootstrapServers()).append("/").append(kafkaIoConfig.getTopic());
		connectionStrings.add(connectionString.toString());
	}

	private void processFileConnection(List<String> connectionStrings, BaseIoConfig baseioConfig, String fsDefaultName) {
		IoConfig ioConfig = (IoConfig) baseioConfig;
		if (!ioConfig.getBaseDir().isEmpty()) {
			StringBuilder connectionString = new StringBuilder();
			connectionString.append(ioConfig.getBaseDir()).append("/").append(ioConfig.getFilter());
			connectionStrings.add(connectionString.toString());
		}
		if (ioConfig.getPaths() != null) {
			if (ioConfig.getType().equals("hadoop")) {
				for (String fileName : ioConfig.getPaths()) {
					StringBuilder connectionString = new StringBuilder();
					connectionString.append(fsDefaultName);
					connectionString.append(fileName);
					connectionStrings.add(connectionString.toString());
				}
			} else {
				connectionStrings.addAll(ioConfig.getPaths());
			}
		}
		if (ioConfig.getUrls() != null) {
			connectionStrings.addAll(ioConfig.getUrls());
		}

	}

	/**
	 * The Transform table is created only when transforms exist; with none the loop does not run
	 * and the null table is never used. Each transform column carries its expression and is linked
	 * to the datasource column of the same name.
	 */
	private void createTransformFields(MIRQueryTable diTable, Payload payload, List<MIRClassifier> diSourceClassifiers, MIRSqlQuery sqlQuery) {
		List<Transform> transformations = payload.getDataSchema().getTransformation();
		MIRClassifierMap transformationMap = new MIRClassifierMap();
		MIRQueryTable transformTable = null;
		if (transformations.size() > 0) {
			transformTable = createTransformTable(diSourceClassifiers, sqlQuery, transformationMap);
		}

		for (Transform transform : transformations) {
			MIRQueryColumn column = createColumn(transformationMap, transformTable, transform.getExpression(), transform.getName());
			connectToTargetDS(diTable, sqlQuery, transformTable, transform.getName(), column);
		}
	}

	/**
	 * Expressions are "count(*)" for the count type and type(fieldName) otherwise; a metric of
	 * type longSum on "added" gives "longSum(added)". As with transforms, the Metrics table exists
	 * only when there is at least one metric.
	 */
	private void createMetrics(MIRQueryTable diTable, Payload payload, List<MIRClassifier> diSourceClassifiers, MIRSqlQuery sqlQuery) {
		List<Metric> metrics = payload.getDataSchema().getMetrics();
		MIRClassifierMap metricsMap = new MIRClassifierMap();
		MIRQueryTable metricsTable = null;
		if (metrics.size() > 0) {
			metricsTable = createMetricsTable(diSourceClassifiers, sqlQuery, metricsMap);
		}

		for (Metric metric : metrics) {
			String expression = "";
			if (metric.getType().equals("count")) {
				expression = metric.getType() + "(*)";
			} else {
				expression = metric.getType() + "(" + metric.getFieldName() + ")";
			}
			MIRQueryColumn column = createColumn(metricsMap, metricsTable, expression, metric.getName());
			connectToTargetDS(diTable, sqlQuery, metricsTable, metric.getName(), column);
		}
	}

	/**
	 * Only fields whose expression starts with "$." are modelled; fields with an empty name or any
	 * other expression form are skipped. A field "user" with expression "$.user" and type "path"
	 * maps input column "user" to a Flattening column through the operation path("$.user"). The
	 * caller ignores the returned map.
	 */
	private MIRClassifierMap createFlattenedFields(MIRQueryTable diTable, Payload payload, List<MIRClassifier> diSourceClassifiers, MIRSqlQuery sqlQuery, MIRQueryTable inputTable) {
		MIRClassifierMap flattenTableMap = new MIRClassifierMap();
		MIRQueryTable flatten = null;
		List<InputFormat.Field> fields = payload.getIoConfig().getInputFormat().getFlattenSpec().getFields();
		if (fields.size() > 0) {
			flatten = createFlatteningTable(diSourceClassifiers, sqlQuery, flattenTableMap);
		}

		for (InputFormat.Field field : fields) {
			if (field.getName().isEmpty()) {
				continue;
			}
			if (field.getExpr().startsWith("$.")) {
				MIRQueryColumn diColumn = new MIRQueryColumn();
				diColumn.setName(field.getName());
				flatten.addFeature(diColumn);
				// Dropping the first two characters removes "$.", so "$.a.b" becomes the single
				// input column name "a.b".
				String columnName = field.getExpr().substring(2);
				MIRFeature inputColumn = inputTable.getFeature(columnName);
				if (inputColumn == null) {
					inputColumn = new MIRQueryColumn();
					inputColumn.setName(columnName);
					inputColumn.setLineageOption(8192);
					inputTable.addFeature(inputColumn);
				}
				MIRFeatureMap fMap = new MIRFeatureMap();
				fMap.addSourceFeature(inputColumn);
				fMap.addDestinationFeature(diColumn);
				fMap.setOperation(field.getType() + "(\"" + field.getExpr() + "\")");
				flattenTableMap.addFeatureMap(fMap);
				connectToTargetDS(diTable, sqlQuery, flatten, field.getName(), diColumn);
			}
		}
		return flattenTableMap;
	}

	/**
	 * Links a stage column to the datasource column of the same name and does nothing when there
	 * is none. A classifier map already targeting the datasource table is reused, with the stage
	 * table added as a source unless one with that name is already there. An existing feature map
	 * on the target gets the stage column as an extra source, so a column fed by both the input
	 * and a transform keeps both sources.
	 */
	private void connectToTargetDS(MIRQueryTable diTable, MIRSqlQuery sqlQuery, MIRQueryTable sourceTable, String name, MIRQueryColumn sourceColumn) {
		MIRFeature targetFeature = diTable.getFeature(name);
		if (targetFeature != null) {
			MIRClassifierMap cMap = targetFeature.getClassifier().getDestinationOfClassifierMap();
			if (cMap == null) {
				cMap = new MIRClassifierMap();
				sqlQuery.addClassifierMap(cMap);
				cMap.addDestinationClassifier(diTable);
				cMap.addSourceClassifier(sourceTable);
			} else {
				if (cMap.getSourceClassifier(sourceTable.getName()) == null) {
					cMap.addSourceClassifier(sourceTable);
				}
			}

			MIRFeatureMap fMap = targetFeature.getDestinationOfFeatureMap();
			if (fMap == null) {
				fMap = new MIRFeatureMap();
				fMap.addSourceFeature(sourceColumn);
				fMap.addDestinationFeature(targetFeature);
				cMap.addFeatureMap(fMap);
			} else {
				if (fMap.getSourceFeature(sourceColumn.getName()) == null) {
					fMap.addSourceFeature(sourceColumn);
				}
			}
		}
	}

	private MIRQueryTable createMetricsTable(List<MIRClassifier> diSourceClassifiers, MIRSqlQuery sqlQuery, MIRClassifierMap metricsTableMap) {
		return createTable(diSourceClassifiers, sqlQuery, metricsTableMap, "Metrics");
	}

	private MIRQueryTable createFlatteningTable(List<MIRClassifier> diSourceClassifiers, MIRSqlQuery sqlQuery, MIRClassifierMap flattenTableMap) {
		return createTable(diSourceClassifiers, sqlQuery, flattenTableMap, "Flattening");
	}

	private MIRQueryTable createTransformTable(List<MIRClassifier> diSourceClassifiers, MIRSqlQuery sqlQuery, MIRClassifierMap transformationMap) {
		return createTable(diSourceClassifiers, sqlQuery, transformationMap, "Transform");
	}

	/**
	 * Each stage table takes every earlier stage as a source, then joins the list itself. With all
	 * three stages, Flattening gets Input; Transform gets Input and Flattening; Metrics gets
	 * Input, Flattening and Transform.
	 */
	private MIRQueryTable createTable(List<MIRClassifier> diSourceClassifiers, MIRSqlQuery sqlQuery, MIRClassifierMap tableMap, String tableName) {
		MIRQueryTable table = new MIRQueryTable();
		table.setName(tableName);
		sqlQuery.addOutputTransformationDataSet(table);
		tableMap.addDestinationClassifier(table);
		sqlQuery.addClassifierMap(tableMap);
		for (MIRClassifier sourceCls : diSourceClassifiers) {
			tableMap.addSourceClassifier(sourceCls);
		}
		diSourceClassifiers.add(table);
		return table;
	}

	/**
	 * A dump folder, when set, selects the offline reader and skips the login; otherwise the
	 * client logs in with URL, login and password.
	 */
	private static IDruidClient createClient(ImportOptions aImportOptions) throws MIRException {
		IDruidClient aClient = null;
		Path dumpSrcFolder = aImportOptions.getDumpSrcFolder();
		if (dumpSrcFolder == null) {
			aClient = DruidClient.login(aImportOptions.getUrl(), aImportOptions.getLogin(), aImportOptions.getPwd());
		} else {
			MBI_DRUID.STATUS_READING_DUMP.log(dumpSrcFolder.toString());
			aClient = new DumpReaderClient(dumpSrcFolder);
		}
		return aClient;
	}

	@Override
	public boolean test(BridgeOptions options) throws MIRException {
		// Called outside the try, so a failure while decoding options propagates as MIRException
		// instead of returning false.
		decodeOptions(options);
		try {
			client = createClient(importOptions);
			if (client == null) {
				throw new MIRException("Failed to login");
			}
			MBI_DRUID.STATUS_VERSION.log(client.getVersion());
			return true;
		} catch (Exception e) {
			printExceptionMessage(e);
			MBI_DRUID.CANNOT_CONNECT.log();
			return false;
		}
	}

	/**
	 * The full stack trace goes only to the debug log; the user-facing messages are logged by the
	 * callers.
	 */
	private void printExceptionMessage(Throwable e) {
		StringWriter stringWriter = new StringWriter();
		e.printStackTrace(new PrintWriter(stringWriter));
		BLIB.DBG_DEBUG.log(stringWriter.toString());
	}

	/**
	 * Replaces the shared static options; run and test both call this before creating a client.
	 */
	private void decodeOptions(BridgeOptions options) throws MIRException {
		importOptions = new ImportOptions(options);
	}

	/**
	 * Static and shared by every instance; initTypeConverter creates it once, and importType
	 * depends on it.
	 */
	public static MIRDataTypeConverter mirTypeConverter = null;

	/**
	 * Created lazily with a fixed Druid data store version and returned from then on without being
	 * rebuilt.
	 */
	private static MIRDataTypeConverter initTypeConverter() throws MIRException {
		if (mirTypeConverter == null) {
			MIRDataStoreVersion versionDB = new MIRDataStoreVersion("DRUID", 0, 20, 1);
			mirTypeConverter = new MIRDataTypeConverter(versionDB, "DRUID");
		}
		return mirTypeConverter;
	}

	/**
	 * Delegates to the six-argument form using the shared static converter, so initTypeConverter
	 * must already have run.
	 */
	public static MIRType importType(MIRModel model, String databaseTypeName, long length, long scale, String pattern) {
		return importType(mirTypeConverter, model, databaseTypeName, 0, 0, "");
	}

	/**
	 * The converter first gives a logical name, which decides the base type. A new base type with
	 * that name is added to the model on every call. If the converter's concrete type is named
	 * "undefined", the base type is returned. Otherwise the concrete type gets the pattern,
	 * derives from the base type and is added to the model.
	 */
	public static MIRType importType(MIRDataTypeConverter mirTypeConverter, MIRModel model, String databaseTypeName, long length, long scale, String pattern) {

		String tableName = "";
		MIRDerivedType result = null;
		try {
			// find base type
			MIRBaseType importedType;
			String baseTypeName;
			String logicalName = mirTypeConverter.getImportTypeName(databaseTypeName);
			// A null or "undefined" logical name is logged as a warning and falls back to the
			// "undefined" base type, so the import goes on.
			if (null == logicalName || logicalName.equals("undefined")) {
				logicalName = "undefined";
				MBI_DRUID.WARN_UNDEFINED_FEATURE_TYPE.log(databaseTypeName);
			}
			baseTypeName = MIRBaseTypeList.getLogicalName(logicalName);
			String dataTypeName = MIRBaseTypeList.getDataTypeName(baseTypeName);

			importedType = new MIRBaseType();
			importedType.setName(baseTypeName);
			importedType.setDataType(dataTypeName);
			model.addType(importedType);

			result = mirTypeConverter.getImportType(databaseTypeName.trim(), (int) length, (int) scale, databaseTypeName.trim());

			if (result.getName().equalsIgnoreCase("undefined")) {
				return importedType;
			}

			if (result.getName().equalsIgnoreCase("undefined") && databaseTypeName.contains("(")) {

				String[] typeParts = MIRBridgeLib.parseDataType(databaseTypeName);
				if (typeParts != null && typeParts.length != 0) {
					String primaryTypeName = typeParts[0];
					result = mirTypeConverter.getImportType(primaryTypeName.trim(), (int) length, (int) scale, primaryTypeName.trim());
				}
			}

			result.setPattern(pattern);

			result.addDerivedFromConcreteType(importedType);

			model.addType(result);

		} catch (Exception e) {
			MBI_DRUID.WARN_CAN_NOT_IMPORT_TYPE.log(tableName, databaseTypeName);
		}

		return result;
	}
}
